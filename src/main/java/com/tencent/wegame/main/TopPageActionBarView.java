/*
 * Action bar for top-level pages with a black background, a visible gray divider and a centered
 * white title of size 18. Each constructor calls super and then initTitleBar, so titleView is set
 * before setTitleText can be called.
 */
package com.tencent.wegame.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.gpframework.actionbar.CommonActionBarView;
import com.tencent.gpframework.actionbar.TextActionConfig;

import app.base.util.device.DensityUtils;

public class TopPageActionBarView extends CommonActionBarView {

    private TextView titleView;

    static {
        // Runs once, when the class is first loaded, before any instance is built.
        DensityUtils.init(28);
    }

    private void initTitleBar() {
        setBackgroundColor(0xFF000000);
        setDividerColor(Color.GRAY);
        setDividerVisible(true);

        TextActionConfig titleStyle = new TextActionConfig();
        titleStyle.setTextColor(0xFFFFFFFF);
        titleStyle.setTextSize(18.0f);
        titleView = addMiddleText(titleStyle);
        // Padding is in raw pixels: 5 on the left and right, none on the top and bottom.
        titleView.setPadding(5, 0, 5, 0);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public TopPageActionBarView(Context context,
                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTitleBar();
    }

    public TopPageActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitleBar();
    }

    public TopPageActionBarView(Context context) {
        super(context);
        initTitleBar();
    }
}

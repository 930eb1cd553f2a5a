package com.tencent.wegame.widgets.viewpager;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds a tab indicator's tabs: a horizontal LinearLayout styled by the given theme
 * attribute.
 */
public class IcsLinearLayout extends LinearLayout {
    public IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
        setOrientation(HORIZONTAL);
    }
}

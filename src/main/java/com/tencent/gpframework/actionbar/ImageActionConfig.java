package com.tencent.gpframework.actionbar;

import android.view.View;
import android.widget.ImageView;

/**
 * An image action of the action bar. Settings made after the action is added go straight to its view.
 */
public class ImageActionConfig {
    private int imageRes;
    private View.OnClickListener onClickListener;
    private ImageView view;

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
        apply();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        apply();
    }

    void bind(ImageView view) {
        this.view = view;
        apply();
    }

    private void apply() {
        if (view == null) {
            return;
        }
        if (imageRes != 0) {
            view.setImageResource(imageRes);
        }
        view.setOnClickListener(onClickListener);
    }
}

package com.tencent.gpframework.actionbar;

import android.widget.ImageView;

/**
 * An image item that a page adds to its action bar's right side (CommonActionBarView.addImageItem):
 * an image action with an icon and padding.
 */
public class ActionBarImageItem extends ImageActionConfig {
    private int[] padding;
    private ImageView view;

    public void setIcon(int iconRes) {
        setImageRes(iconRes);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
        applyPadding();
    }

    @Override
    void bind(ImageView view) {
        this.view = view;
        view.setTag(this);
        super.bind(view);
        applyPadding();
    }

    private void applyPadding() {
        if (view != null && padding != null) {
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }
}

package com.tencent.wegame.widgets.imagewatcher.model;

import android.graphics.drawable.Drawable;

/**
 * An ImageInfo under the names its article callers use: left and top for x and y.
 */
public class WatchItem extends ImageInfo {

    public int getLeft() {
        return getX();
    }

    public void setLeft(int left) {
        setX(left);
    }

    public int getTop() {
        return getY();
    }

    public void setTop(int top) {
        setY(top);
    }

    public void setPlaceholder(Drawable placeholder) {
        setPlaceholderDrawable(placeholder);
    }
}

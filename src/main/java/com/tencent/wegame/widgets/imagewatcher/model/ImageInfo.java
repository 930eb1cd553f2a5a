package com.tencent.wegame.widgets.imagewatcher.model;

import android.graphics.drawable.Drawable;

/**
 * Where an image stood on screen before the watcher opened it (position and size in pixels), and
 * what the watcher shows on its page until the full image has loaded: the drawable already on
 * screen, else a placeholder.
 */
public class ImageInfo {

    private int x;
    private int y;
    private int width;
    private int height;
    private Drawable drawable;
    private Drawable placeholderDrawable;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public void setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
    }
}

package com.tencent.showcaseview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Decouple the actual rendering from the business logic.
 */
public interface ShowcaseDrawer {
    /**
     * Render the showcase in the supplied bitmap
     *
     * @param cx        The x coordinate on screen of the showcase center
     * @param cy        The y coordinate on screen of the showcase center
     * @param scaleMultiplier The showcase scaleMultiplier
     */
    void drawAt(Bitmap bitmapBuffer, float cx, float cy, float scaleMultiplier);

    /**
     * Applies a colour filter to the showcase drawable
     */
    void setTint(int colorOverlay);

    /**
     * How wide is the showcase?
     */
    int getWidth();

    /**
     * How tall is the showcase?
     */
    int getHeight();

    /**
     * How large is the showcase in terms of a radius
     */
    float getRadius();

    /**
     * Set the background color
     */
    void setBgColor(int bgColor);

    /**
     * Set overlay
     */
    void setOverlay(Drawable overlay);

    /**
     * Fill the bitmap with the background color or the overlay
     *
     * @param bitmapBuffer The bitmap to draw the showcase content
     */
    void eraseBackground(Bitmap bitmapBuffer);

    /**
     * Draw the bitmap
     */
    void drawBitmap(Canvas canvas, Bitmap bitmapBuffer);
}

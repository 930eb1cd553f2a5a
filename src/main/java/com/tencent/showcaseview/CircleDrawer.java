/*
 * Renders one showcase into an offscreen bitmap. eraseBackground fills the bitmap with the stored
 * background color. drawAt paints a circle at the target point with a MULTIPLY-blended paint,
 * using a radius read from resources, and then draws a fixed drawable centered on the same point.
 * drawBitmap copies the finished bitmap onto a view canvas at the origin. The radius and drawable
 * are loaded once in the constructor; only the tint and the background color change afterwards.
 */
package com.tencent.showcaseview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Draws a circular highlight around the target and the showcase drawable centered on it.
 */
class CircleDrawer implements ShowcaseDrawer {

    /**
     * Pixel value from Resources.getDimension, fixed for the drawer's lifetime and reported
     * unchanged by getRadius.
     */
    private final float radius;
    private final Paint bitmapPaint;
    protected final Paint paint;
    protected final Drawable drawable;
    /**
     * Stays 0, which is fully transparent, until setBgColor is called, so eraseBackground clears
     * to transparent by default.
     */
    protected int color;

    public CircleDrawer(Resources resources, Resources.Theme theme) {

        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        paint = new Paint();
        paint.setColor(0xFFFFFF);
        paint.setAlpha(0);
        paint.setXfermode(xfermode);
        paint.setAntiAlias(true);

        bitmapPaint = new Paint();
        radius = resources.getDimension(DimenRes.showcase_radius);
        drawable = ResourcesCompat.getDrawable(resources, DrawableRes.cling_bleached, theme);
    }

    @Override
    public void drawAt(Bitmap bitmap, float cx, float cy, float scaleMultiplier) {

        // The circle is drawn before the drawable so the drawable lands on top of the highlight.
        // For example, a 100x60 drawable at cx=200, cy=300 gets bounds 150,270 to 250,330. With an
        // odd width such as 101, the integer half is 50, so the extra pixel falls on the right.
        Canvas bitmapCanvas = new Canvas(bitmap);

        // Draw a highlight
        bitmapCanvas.drawCircle(cx, cy, radius, paint);

        // Now that paint has been drawn, draw the drawable
        int halfBitmapW = getWidth() / 2;
        int halfBitmapH = getHeight() / 2;
        int x = (int) (cx - halfBitmapW);
        int y = (int) (cy - halfBitmapH);

        drawable.setBounds(
                x,
                y,
                x + getWidth(),
                y + getHeight());

        drawable.draw(bitmapCanvas);
    }

    @Override
    public void setTint(int colorOverlay) {
        // The filter stays on the single drawable held by this drawer, so it applies to every
        // later drawAt until replaced.
        drawable.setColorFilter(colorOverlay, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getWidth() {
        // Intrinsic size of the drawable, which drawAt also uses for the bounds, so the reported
        // size always matches what is drawn.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public float getRadius() {
        return radius;
    }

    @Override
    public void setBgColor(int bgColor) {
        color = bgColor;
    }

    @Override
    public void setOverlay(Drawable overlay) {

    }

    @Override
    public void eraseBackground(Bitmap bitmap) {
        bitmap.eraseColor(color);
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap bitmapBuffer) {
        canvas.drawBitmap(bitmapBuffer, 0, 0, bitmapPaint);
    }
}

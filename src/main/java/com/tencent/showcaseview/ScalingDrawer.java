/*
 * Draws a rectangular showcase whose size is the drawable's intrinsic size multiplied by
 * independent x and y scale factors. The base size is captured lazily on first use. drawAt
 * rescales the drawable by rendering it into a bitmap and transforming that bitmap, then paints a
 * MULTIPLY-blended rectangle and the drawable centered on the target point. eraseBackground either
 * fills the buffer with the background color or, once an overlay is set, clears it and stretches
 * the overlay over the whole buffer.
 */
package com.tencent.showcaseview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * A ShowcaseDrawer that allows scaling of the x and y axis
 */
public class ScalingDrawer implements ShowcaseDrawer {

    private final Paint bitmapPaint;
    protected final Paint paint;
    protected Drawable drawable;
    protected Drawable overlay;
    protected int backgroundColor;

    /**
     * Zero until initSize captures them; zero in both doubles as the not-yet-captured marker, so a
     * drawable reporting 0x0 is re-read on every call.
     */
    private int baseWidth;
    private int baseHeight;

    private float scaleX = 1f;
    private float scaleY = 1f;

    public ScalingDrawer(Resources res, Resources.Theme theme, int drawableResId) {

        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        paint = new Paint();
        paint.setColor(0xFFFFFF);
        paint.setAlpha(0);
        paint.setXfermode(xfermode);
        paint.setAntiAlias(true);

        bitmapPaint = new Paint();
        drawable = ResourcesCompat.getDrawable(res, drawableResId, theme);
    }

    /**
     * Captures the size only once, so later calls keep seeing the unscaled size even after
     * applyScale has replaced drawable with a scaled copy.
     */
    private void initSize() {
        if (baseHeight == 0 && baseWidth == 0 && drawable != null) {
            baseHeight = drawable.getIntrinsicHeight();
            baseWidth = drawable.getIntrinsicWidth();
        }
    }

    @Override
    public void drawAt(Bitmap bitmap, float cx, float cy, float radius) {
        // initSize must run before applyScale so the base size comes from the unscaled drawable.
        // Example: a 100x60 drawable with scaleX 1.5 and scaleY 2 gives a 150x120 showcase; at
        // cx=200, cy=300 the rectangle and the drawable span 125,240 to 275,360.
        initSize();

        applyScale();

        Canvas bitmapCanvas = new Canvas(bitmap);

        // Draw a highlight
        int halfBitmapW = getWidth() / 2;
        int halfBitmapH = getHeight() / 2;
        int x = (int) (cx - halfBitmapW);
        int y = (int) (cy - halfBitmapH);

        bitmapCanvas.drawRect(x, y, x + getWidth(), y + getHeight(), paint);

        // Now that paint has been drawn, draw the drawable
        drawable.setBounds(
                x,
                y,
                x + getWidth(),
                y + getHeight());

        drawable.draw(bitmapCanvas);
    }

    @Override
    public void setTint(int colorOverlay) {
        drawable.setColorFilter(colorOverlay, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public float getRadius() {
        // Constant value, unaffected by the scale factors, the drawable's size or the value passed
        // to drawAt.
        return 40;
    }

    @Override
    public int getWidth() {
        initSize();
        // The cast truncates: a base width of 101 at scale 1.5 gives 151.5, reported as 151.
        return (int) (baseWidth * scaleX);
    }

    @Override
    public int getHeight() {
        initSize();
        return (int) (baseHeight * scaleY);
    }

    /**
     * getWidth and getHeight reflect a new factor immediately, but the drawable itself is only
     * resized at the next drawAt, through applyScale.
     */
    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void applyScale() {
        // Targets come from the captured base size rather than the current drawable, so repeated
        // calls aim at the same size instead of compounding the scale. Nine-patch drawables are
        // not converted, because the setBounds in drawAt stretches them to the scaled size. Any
        // failure is printed and the previous drawable is kept.
        if (scaleX != 1f || scaleY != 1f) {
            try {
                if (!(drawable instanceof NinePatchDrawable)) {
                    drawable = scaleDrawable(drawable, baseWidth * scaleX, baseHeight * scaleY);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Renders at intrinsic size, in ARGB_8888 unless the drawable reports itself opaque, in which
     * case RGB_565, which has no alpha channel, is used.
     */
    public Bitmap toBitmap(Drawable drawable) {
        final Bitmap bitmap;

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // This overwrites the drawable's bounds; drawAt sets them again before every draw.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    public void setBgColor(int bgColor) {
        backgroundColor = bgColor;
    }

    @Override
    public void setOverlay(Drawable overlay) {
        this.overlay = overlay;
    }

    @Override
    public void eraseBackground(Bitmap bitmap) {
        // An overlay takes precedence over backgroundColor. Clearing to transparent first means
        // transparent parts of the overlay show nothing instead of the previous frame's pixels.
        if (overlay == null) {
            bitmap.eraseColor(backgroundColor);
        } else {
            bitmap.eraseColor(0x00000000);
            Canvas bitmapCanvas = new Canvas(bitmap);
            overlay.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
            overlay.draw(bitmapCanvas);
        }
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }


    /**
     * Draws the drawable into a bitmap and scales that bitmap with a matrix. Example: a 100x50
     * drawable with wanted size 150x100 gives factors 1.5 and 2.0 and a 150x100 bitmap. When
     * either intrinsic dimension is zero, the input drawable is returned unchanged.
     */
    public Drawable scaleDrawable(Drawable drawable, float wantedWidth, float wantedHeight) {

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        Bitmap output = toBitmap(drawable);

        Matrix m = new Matrix();
        m.postScale(wantedWidth / width, wantedHeight / height);

        if (width != 0 && height != 0) {
            Bitmap scaledBitmap = Bitmap.createBitmap(output, 0, 0, width, height, m, true);
            return new BitmapDrawable(scaledBitmap);
        } else {
            return drawable;
        }
    }
}

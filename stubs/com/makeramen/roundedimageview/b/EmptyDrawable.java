package com.makeramen.roundedimageview.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in (outside code): the empty-state drawable. Fills its bounds with a colour resource,
 * rounded by a corner radius when one is given, and draws an icon resource at its intrinsic size
 * in the centre.
 */
public class EmptyDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable icon;
    private final float radius;

    public EmptyDrawable(Context context, int colorRes, int iconRes) {
        this(context, colorRes, iconRes, 0, null);
    }

    public EmptyDrawable(Context context, int colorRes, int iconRes, int radius, com.makeramen.roundedimageview.b.a.CornerType corners) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        this.icon = ContextCompat.getDrawable(context, iconRes);
        this.radius = corners == null ? 0 : radius;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (radius > 0) {
            canvas.drawRoundRect(new RectF(bounds), radius, radius, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
        if (icon != null) {
            int w = Math.min(icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : bounds.width(), bounds.width());
            int h = Math.min(icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : bounds.height(), bounds.height());
            int left = bounds.centerX() - w / 2;
            int top = bounds.centerY() - h / 2;
            icon.setBounds(left, top, left + w, top + h);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

/*
 * Image span that keeps the line height set by the text font, centers the image on the text's
 * vertical middle, and reserves horizontal padding around it. getSize reports the padded width and
 * copies the paint's font metrics. draw shifts the canvas by the left padding and a computed
 * vertical offset before drawing.
 */
package com.tencent.wegame.moment.fmmoment.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class PaddedImageSpan extends ImageSpan {
    private int paddingLeft;
    private int paddingRight;

    public PaddedImageSpan(Context context, int resourceId, int padingLeft, int paddingRight) {
        // ALIGN_BASELINE is passed to the superclass, but draw and getSize here compute placement
        // themselves.
        super(context, resourceId, DynamicDrawableSpan.ALIGN_BASELINE);
        this.paddingLeft = padingLeft;
        this.paddingRight = paddingRight;
    }

    /**
     * Weak, so the drawable can be reclaimed; getCachedDrawable reloads it whenever the reference
     * has been cleared.
     */
    private WeakReference<Drawable> cachedDrawable;

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        if (b == null) {
            return;
        }

        // 这里处理垂直方向的对齐
        int transY;

        Paint.FontMetricsInt fi = paint.getFontMetricsInt();
        // Midpoint between ascent and descent, minus half the bounds bottom: y=100, ascent=-40,
        // descent=10 and bottom=30 give (110+60)/2-15=70.
        transY = (y + fi.descent + y + fi.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x + paddingLeft, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        Drawable dr = getCachedDrawable();
        if (dr == null) {
            return 0;
        }
        Rect rect = dr.getBounds();

        // Copying the paint's metrics instead of the image's keeps a tall image from growing the
        // line.
        if (fm != null) {
            Paint.FontMetricsInt originFm = paint.getFontMetricsInt();
            fm.ascent = originFm.ascent;
            fm.descent = originFm.descent;
            fm.top = originFm.top;
            fm.bottom = originFm.bottom;
        }

        return rect.right + paddingLeft + paddingRight;
    }
}

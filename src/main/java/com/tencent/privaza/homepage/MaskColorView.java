/*
 * Draws a vertical fade of one color over its full size, transparent at the top and nearly opaque
 * at the bottom, and measures to whatever size the parent's spec offers.
 */
package com.tencent.privaza.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.privaza.AppResources;

public class MaskColorView extends View {
    private int maskColor = Color.TRANSPARENT;

    public MaskColorView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = getWidth();
        int top = 0;
        int bottom = getHeight();

        int h = getHeight();
        if (h > 0) {
            int h2 = h;
            // The height is split into bands of h/255 pixels, with a minimum of 1. For h 510, step
            // is 2, and the band at y 254 gets alpha 255*254/510 = 127; the last band stays below
            // 255.
            int step = h2 / 255;
            if (step == 0) {
                step = 1;
            }

            // Vertical gradient: alpha grows from 0 at the top towards 255 at the bottom.
            for (int y = top; y < bottom; y += step) {
                int dy = y - top;
                int a = (255 * dy) / h2;
                rect.top = y;
                rect.bottom = y + step;
                // Trims the final band when h is not a multiple of step.
                if (rect.bottom > bottom) {
                    rect.bottom = bottom;
                }
                // Only the RGB of maskColor is kept, and its alpha is replaced; with the
                // one-argument constructor maskColor stays 0, so the bands are black.
                int color = (maskColor & 0x00FFFFFF) | (a << 24);
                paint.setColor(color);
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are used as they are, whatever the mode.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    public MaskColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.MaskColorView);
        // Reads the first entry of the styleable array, and uses black when the attribute is
        // absent.
        maskColor = ta.getColor(0, Color.BLACK);
        ta.recycle();
    }
}

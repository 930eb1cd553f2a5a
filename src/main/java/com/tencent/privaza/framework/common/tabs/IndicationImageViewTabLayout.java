/*
 * A horizontal, centered tab row that paints a bitmap indicator over its children after they draw.
 * The indicator spans selectedStart to selectedEnd in x and keeps the bitmap's own height, with
 * its bottom edge lifted indicatorHeight pixels above the layout's bottom.
 */
package com.tencent.privaza.framework.common.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import com.tencent.privaza.framework.common.DrawableIds;

public class IndicationImageViewTabLayout extends LinearLayout {
    private Bitmap indicatorBitmap;
    private Paint paint;
    private Rect srcRect;
    private int selectedStart = -1;
    private int selectedEnd = -1;
    private int indicatorHeight;
    private Rect indicatorRect;

    public IndicationImageViewTabLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public IndicationImageViewTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicationImageViewTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, a layout with no background may skip drawing itself and the indicator
        // would not appear.
        this.setWillNotDraw(false);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(1);
        indicatorBitmap = ((BitmapDrawable)context.getResources().getDrawable(DrawableIds.tab_index)).getBitmap();
        // Flag 1 is anti-aliasing; filtering smooths the bitmap when it is stretched to a tab's
        // width.
        paint = new Paint(1);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        srcRect = new Rect(0, 0, indicatorBitmap.getWidth(), indicatorBitmap.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (selectedStart >= 0 && selectedEnd > selectedStart) {
            // Example: height 100, bitmap height 8 and indicatorHeight 4 give top 88 and bottom
            // 96; the whole bitmap, per srcRect, is stretched to the selected width.
            indicatorRect = new Rect(selectedStart, this.getHeight() - indicatorBitmap.getHeight() - indicatorHeight, selectedEnd, this.getHeight() - indicatorHeight);

            canvas.drawBitmap(indicatorBitmap, srcRect, indicatorRect, paint);
        }
    }

    public void setSelectedIndicatorColor(int color) {
    }

    public void setSelectedIndicatorHeight(int height) {
        if (this.indicatorHeight != height) {
            this.indicatorHeight = height;
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

}

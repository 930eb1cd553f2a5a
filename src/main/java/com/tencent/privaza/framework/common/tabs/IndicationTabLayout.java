/*
 * A horizontal tab row that draws a colored bar under the selected tab and slides it while the
 * user scrolls between tabs. setScrollPosition records the tab index and scroll fraction.
 * updateIndicator turns these into pixel bounds around the tab's text. setIndicatorBounds stores
 * the bounds and asks for a redraw only when they change, and draw paints the bar. Bounds of -1
 * mean no bar.
 */
package com.tencent.privaza.framework.common.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.base.util.device.DensityUtils;

public class IndicationTabLayout extends LinearLayout {
    private int indicatorHeight;
    private Paint paint; // 选中的水平状态条的颜色

    private int position = -1;
    private float scrollOffset;

    private int indicatorLeft = -1;
    private int indicatorRight = -1;

    public IndicationTabLayout(Context context) {
        this(context, null);
    }

    public IndicationTabLayout(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public IndicationTabLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setScrollPosition(int position, float scrollOffset) {
        this.position = position;
        this.scrollOffset = scrollOffset;
        updateIndicator();
    }

    @Override
    public void draw(Canvas paramCanvas) {
        super.draw(paramCanvas);

        if ((indicatorLeft >= 0) && (indicatorRight > indicatorLeft)) {
            int inset;
            // The bar is capped at 32dp and centered: with bounds 80px wide and 32dp equal to
            // 64px, disparity is 16 and inset 8, leaving 64px; bounds narrower than 32dp are drawn
            // at full width.
            int disparity = indicatorRight - indicatorLeft - DensityUtils.dpToPx(32);
            if (disparity < 0) {
                inset = 0;
            } else {
                inset = disparity / 2;
            }

            paramCanvas.drawRect(indicatorLeft + inset, getHeight() - indicatorHeight, indicatorRight - inset, getHeight(), paint);
        }
    }

    public void setSelectedIndicatorColor(int color) {
        if (paint.getColor() != color) {
            paint.setColor(color);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setSelectedIndicatorHeight(int height) {
        if (indicatorHeight != height) {
            indicatorHeight = height;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setTabGravity(int gravity) {
        // 0 centers the tabs; any other value aligns them left.
        setGravity((gravity == 0) ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
    }

    private void setIndicatorBounds(int left, int right) {
        if ((left != indicatorLeft) || (right != indicatorRight)) {
            indicatorLeft = left;
            indicatorRight = right;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateIndicator() {
        int left = -1;
        int right = -1;
        // getChildAt gives null for an index out of range, and a child of zero width is not laid
        // out yet; both leave the bounds at -1, so draw paints nothing.
        View currentTitleView = getChildAt(position);
        if ((currentTitleView != null) && (currentTitleView.getWidth() > 0)) {
            // Inset is half the space beside the text, rounded: a 100px child with 60px of text
            // gives 20, so the bar covers just the text.
            int inset = (int)(0.5f + (currentTitleView.getWidth() - measureTextWidth(currentTitleView)) / 2);
            left = currentTitleView.getLeft() + inset;
            right = currentTitleView.getRight() - inset;
            if ((scrollOffset > 0.0f) && (position < getChildCount() - 1)) {
                View nextTitleView = getChildAt(position + 1);
                inset = (int)(0.5f + (nextTitleView.getWidth() - measureTextWidth(nextTitleView)) / 2);
                // Moves each edge toward the next tab's text edge by the scroll fraction: left 20,
                // next left 140 and offset 0.5 give 80. The last tab has no next tab, so this step
                // is skipped there.
                left = (int) (left + scrollOffset * (nextTitleView.getLeft() + inset - left));
                right = (int) (right + scrollOffset * (nextTitleView.getRight() - inset - right));
            }
        }

        setIndicatorBounds(left, right);
    }

    private float measureTextWidth(View paramView) {
        float f;
        // Non-text children count as zero text width, so the bar spans the whole child.
        if (!(paramView instanceof TextView)) {
            f = 0.0F;
            return f;
        }

        TextView localTextView = (TextView) paramView;
        String text = localTextView.getText().toString();
        f = localTextView.getPaint().measureText(text);
        return f;
    }
}

/*
 * Draws a row of page-indicator drawables on top of the banner after its items are drawn, one per
 * real item, with the focus drawable at the item the first visible position maps to. It reads the
 * real count and the position mapping from BannerRecyclerView.WrapperAdapter. Spacing, margins,
 * gravity and drawables come from a BannerIndicatorStyle resolved once from the view's XML
 * attributes.
 */
package com.tencent.wegame.widgets.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BannerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final BannerIndicatorStyle style;

    public BannerIndicatorDecoration(Context context, AttributeSet attrs) {
        this.style = new BannerIndicatorStyle(context, attrs);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }

        // Holds for BannerRecyclerView because its getAdapter returns the wrapper rather than the
        // caller's adapter.
        if (!(adapter instanceof BannerRecyclerView.WrapperAdapter)) {
            throw new IllegalStateException(String.format("adapter=%s is not instance of BannerRecyclerView.WrapperAdapter", adapter));
        }

        final int count = ((BannerRecyclerView.WrapperAdapter) adapter).getRealItemCount();
        // No indicator is drawn for zero or one real item.
        if (count <= 1) {
            return;
        }

        final int currPosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (currPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Maps the endless wrapper position onto the real index, e.g. 1073741824 with 3 items
        // gives 1.
        final int selectedPosition = ((BannerRecyclerView.WrapperAdapter) adapter).toRealPosition(currPosition);

        final BannerIndicatorStyle style = this.style;

        // Row width allows for exactly one focus drawable: unfocus 10px, gap 6, focus 20px, count
        // 4 gives itemWidth 16 and drawableWidth 16*3 + 20 = 68.
        final int itemWidth = style.unfocusDrawable.getIntrinsicWidth() + style.gap;
        final int drawableWidth = itemWidth * (count - 1) + style.focusDrawable.getIntrinsicWidth();
        final int drawableHeight = Math.max(style.unfocusDrawable.getIntrinsicHeight(),
                style.focusDrawable.getIntrinsicHeight());

        final int containerLeft = 0;
        final int containerTop = 0;
        final int containerRight = parent.getWidth();
        final int containerBottom = parent.getHeight();
        // Layout direction 0 (left-to-right) resolves START and END gravity into LEFT and RIGHT
        // before the horizontal switch.
        final int absoluteGravity = Gravity.getAbsoluteGravity(style.gravity, 0);

        final int containerWidth = containerRight - containerLeft;
        final int containerHeight = containerBottom - containerTop;

        float startX;
        float startY;

        // When centered, marginLeft pushes the row right and marginRight pushes it left: container
        // 400, row 68, both margins 16 gives (400-68)/2 + 16 - 16 = 166.
        switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                startX = containerLeft + ((containerWidth - drawableWidth) / 2f) + style.marginLeft - style.marginRight;
                break;
            case Gravity.RIGHT:
                startX = containerRight - drawableWidth - style.marginRight;
                break;
            default:
                startX = containerLeft + style.marginLeft;
                break;
        }

        // Reads the raw gravity, and anything that is not CENTER_VERTICAL, TOP or BOTTOM falls
        // back to the top margin.
        switch (style.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                startY = containerTop + ((containerHeight - drawableHeight) / 2f) + style.marginTop - style.marginBottom;
                break;
            case Gravity.TOP:
                startY = containerTop + style.marginTop;
                break;
            case Gravity.BOTTOM:
                // For example, height 300, row height 10 and marginBottom 16 put the row top at
                // 274.
                startY = containerBottom - drawableHeight - style.marginBottom;
                break;
            default:
                startY = containerTop + style.marginTop;
                break;
        }

        for (int i = 0; i < count; i++) {
            c.save();
            {
                Drawable drawable = i == selectedPosition ? style.focusDrawable : style.unfocusDrawable;
                // Vertically centers a shorter drawable in the row: row height 10 and drawable
                // height 6 give an offset of 2.
                final float offsetY = (drawableHeight - drawable.getIntrinsicHeight()) / 2f;
                // The drawables' bounds start at 0,0, so translating the canvas places each one;
                // save/restore undoes the shift for the next item.
                c.translate(startX, startY + offsetY);
                drawable.draw(c);
                // Advances by this drawable's own width, so a wider focus drawable pushes the
                // later items right.
                startX += drawable.getIntrinsicWidth() + style.gap;
            }
            c.restore();
        }
    }
}

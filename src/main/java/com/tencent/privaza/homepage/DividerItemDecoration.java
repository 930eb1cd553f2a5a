/*
 * Paints a divider drawable after each RecyclerView child and reserves room for it. The
 * constructor loads the theme's listDivider drawable. getItemOffsets adds the divider's intrinsic
 * height under each item for a VERTICAL list, or its intrinsic width to the right for a HORIZONTAL
 * one. onDraw then paints the divider inside that reserved strip, and adding each child's
 * translation makes the divider move with an animated child. setSkipLast only stops drawing for
 * the last attached child; its space is still reserved.
 */
package com.tencent.privaza.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single-attribute array, so the drawable is read at index 0 of the typed array.
     */
    private static final int[] ATTRS = {
            android.R.attr.listDivider
    };
    private boolean skipLast;
    private int orientation;
    /**
     * Scratch rect overwritten with each child's decorated bounds during drawing.
     */
    private final Rect bounds = new Rect();
    private Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    @SuppressLint("NewApi")
    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();
        final int top;
        final int bottom;
        // With clipToPadding, the divider spans only the padded area and the canvas is clipped to
        // it; save and restore undo the clip for later drawing.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        // Skips the last attached child, not necessarily the adapter's last item; with no children
        // this gives -1 and the loop does not run.
        final int childCount2 = skipLast ? childCount - 1 : childCount;
        for (int i = 0; i < childCount2; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            layoutManager.getDecoratedBoundsWithMargins(child, bounds);
            // The divider sits flush against the child's decorated right edge, inside the strip
            // that getItemOffsets added.
            final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    @SuppressLint("NewApi")
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        final int childCount2 = skipLast ? childCount - 1 : childCount;
        for (int i = 0; i < childCount2; i++) {
            final View child = parent.getChildAt(i);
            // Example: a decorated bottom of 300, translationY 12.4 and a 2px divider give bottom
            // 312 and top 310, the last two pixels of the reserved strip.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        c.restore();
    }

    public void setOrientation(int orientation) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    public void setSkipLast(boolean skipLast) {
        this.skipLast = skipLast;
    }

    /**
     * Replaces the themed drawable; getItemOffsets reads its size each time it runs.
     */
    public void setDivider(Drawable divider) {
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no decorated bounds to read, so nothing is drawn.
        if (parent.getLayoutManager() == null) {
            return;
        }
        // A VERTICAL list stacks items, so its dividers are horizontal lines drawn by
        // drawHorizontal; drawVertical handles the HORIZONTAL case.
        if (orientation == RecyclerView.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // Only the bottom or right edge gets space, matching where onDraw paints; every item
            // gets it, including the last when skipLast is set.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}

/*
 * Lets a RecyclerView with a linear layout size itself to its items instead of its parent's full
 * size. onMeasure asks measureChild to measure each adapter position in turn. It sums their sizes
 * along the scroll axis, takes the cross-axis size from the first item, then adds padding and
 * clamps the total to the parent's limit. childSizes is the buffer these steps share:
 * cacheChildSizes seeds it, measureChild overwrites it for each item and setOrientation clears it.
 * When both specs are EXACTLY the stock LinearLayoutManager measurement runs instead.
 */
package com.tencent.wegame.framework.dslist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

/**
 * 测量 RecyclerView 的 Item，让 RecyclerView 支持 wrap_content
 * 1. 逐个测量子 View 并累加得到 RecyclerView 的尺寸
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * 缓存的子 View 测量尺寸：[0] 宽，[1] 高
     */
    private int[] childSizes = new int[2];

    /**
     * 标签  true：跳过测量，直接使用缓存的尺寸，false：逐个测量子 View
     */
    private boolean skipMeasure;

    private RecyclerView recyclerView;
    /**
     * Item 的默认大小
     */
    private int defaultSize;

    /**
     * Only the value 1 turns on the over-scroll adjustment at the end of onMeasure.
     */
    private int layoutState;

    /**
     * Reused as the out-parameter of calculateItemDecorationsForChild, so measuring does not
     * allocate a Rect per item.
     */
    private Rect tempRect = new Rect();

    protected FullyLinearLayoutManager() {
        // A null Context gives LinearLayoutManager its default vertical, non-reversed layout.
        super(null);
    }

    /**
     * 根据子 View 的尺寸测量 RecyclerView
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        final boolean hasWidthLimitation = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeightLimitation = heightMode != View.MeasureSpec.UNSPECIFIED;

        final boolean hasWidthExactness = widthMode == View.MeasureSpec.EXACTLY;
        final boolean hasHeightExactness = heightMode == View.MeasureSpec.EXACTLY;

        int unspecifiedMeasureSpec = unspecifiedMeasureSpec();
        // When the parent fixes both dimensions, item sizes cannot change the result.
        if (hasWidthExactness && hasHeightExactness) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        final boolean isVertical = getOrientation() == VERTICAL;
        cacheChildSizes(widthSize, heightSize, isVertical);

        recycler.clear();
        final int itemCount = state.getItemCount();
        final int adapterCount = getItemCount();

        int finalWidth = 0;
        int finalHeight = 0;

        // The loop sums per-item sizes in childSizes along the scroll axis; the cross axis takes
        // the first item's size.
        for (int i = 0; i < adapterCount; ++i) {
            if (isVertical) {
                // With skipMeasure set, every item is counted at the cached size and no view is
                // fetched.
                if (!skipMeasure) {
                    if (i < itemCount) {
                        measureChild(recycler, i, widthSize, unspecifiedMeasureSpec, childSizes);
                    } else {
                        // Positions past the state's item count are not measured, so they add
                        // whatever childSizes still holds from the item before.
                        skipChild(i);
                    }
                }
                finalHeight += childSizes[1];
                // 设置为第一项宽度
                if (i == 0) {
                    finalWidth = childSizes[0];
                }
                // Stops once the parent's height is reached: under AT_MOST 500 with 120px items
                // the sum runs 120, 240, 360, 480, 600 and stops after the fifth item.
                if (hasHeightLimitation && finalHeight >= heightSize) {
                    break;
                }
            } else {
                //测量横向
                if (!skipMeasure) {
                    if (i < itemCount) {
                        measureChild(recycler, i, unspecifiedMeasureSpec, heightSize, childSizes);
                    } else {
                        skipChild(i);
                    }
                }
                finalWidth += childSizes[0];
                if (i == 0) {
                    finalHeight = childSizes[1];
                }
                if (hasWidthLimitation && finalWidth >= widthSize) {
                    break;
                }
            }
        }

        // Padding is added only here, to the summed content: 600 + 10 top + 10 bottom = 620, which
        // min clamps to 500 under AT_MOST 500.
        if (hasWidthExactness) {
            finalWidth = widthSize;
        } else {
            finalWidth += getPaddingLeft() + getPaddingRight();
            if (hasWidthLimitation) {
                finalWidth = Math.min(finalWidth, widthSize);
            }
        }
        if (hasHeightExactness) {
            finalHeight = heightSize;
        } else {
            finalHeight += getPaddingTop() + getPaddingBottom();
            if (hasHeightLimitation) {
                finalHeight = Math.min(finalHeight, heightSize);
            }
        }
        setMeasuredDimension(finalWidth, finalHeight);
        if (recyclerView != null && layoutState == 1) {
            final boolean needsToPreventFocusChange;
            if (isVertical) {
                needsToPreventFocusChange = !(hasHeightLimitation && finalHeight >= heightSize);
            } else {
                needsToPreventFocusChange = !(hasWidthLimitation && finalWidth >= widthSize);
            }
            // When the content is shorter than the limit, or there is no limit, over-scroll is set
            // to 2 (View.OVER_SCROLL_NEVER); once it fills the limit it is set to 0
            // (View.OVER_SCROLL_ALWAYS).
            ViewCompat.setOverScrollMode(recyclerView, needsToPreventFocusChange ? 2 : 0);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The null check is needed because LinearLayoutManager's constructor calls setOrientation
        // before this class's field initializers have run. Zeroing both sizes makes
        // cacheChildSizes seed them again for the new axis.
        if (childSizes != null && getOrientation() != orientation) {
            childSizes[0] = 0;
            childSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }

    private void cacheChildSizes(int widthSize, int heightSize, boolean isVertical) {
        // Seeds only while both sizes are zero, so sizes measured earlier carry into later passes;
        // a vertical list starts at the full available width by defaultSize.
        if (childSizes[0] == 0 && childSizes[1] == 0) {
            if (isVertical) {
                childSizes[0] = widthSize;
                childSizes[1] = defaultSize;
            } else {
                childSizes[0] = defaultSize;
                childSizes[1] = heightSize;
            }
        }
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize,
                              int[] iArray) {
        final View view;
        try {
            // A position the recycler cannot supply leaves iArray untouched, so the caller counts
            // the previous item's size again.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int widthPadding = getPaddingLeft() + getPaddingRight();
        final int heightPadding = getPaddingTop() + getPaddingBottom();
        final int widthMargin = layoutParams.leftMargin + layoutParams.rightMargin;
        final int heightMargin = layoutParams.topMargin + layoutParams.bottomMargin;

        // Marking the insets dirty before calculateItemDecorationsForChild makes RecyclerView
        // compute the decoration insets again instead of reusing earlier ones.
        markLayoutParamsFlag(layoutParams);

        calculateItemDecorationsForChild(view, tempRect);
        final int widthUsed = getLeftDecorationWidth(view) + getRightDecorationWidth(view);
        final int heightUsed = getTopDecorationHeight(view) + getBottomDecorationHeight(view);

        // The scroll-axis size passed in is an UNSPECIFIED spec, so the child takes its natural
        // length there, while the cross axis is bounded by the parent size minus padding, margins
        // and decoration.
        view.measure(RecyclerView.LayoutManager.getChildMeasureSpec(widthSize,
                widthPadding + widthMargin + widthUsed,
                layoutParams.width,
                canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(heightSize,
                        heightPadding + heightMargin + heightUsed,
                        layoutParams.height,
                        canScrollVertically()));
        // The results include decoration and margins, so onMeasure's sums are whole slot sizes.
        iArray[0] = getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
        iArray[1] = getDecoratedMeasuredHeight(view) + layoutParams.bottomMargin + layoutParams.topMargin;
        // Marked dirty again so the real layout pass recomputes the insets rather than keeping
        // values from this measuring pass.
        markLayoutParamsFlag(layoutParams);
        // The view goes back to the pool after measuring, and the normal layout pass fetches it
        // again.
        recycler.recycleView(view);
    }

    private void skipChild(int position) {
    }

    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Static, so one reflection failure turns marking off for every instance in the process.
     */
    private static boolean reflectionEnabled = true;

    private static void disableReflection() {
        reflectionEnabled = false;
    }

    /**
     * Looked up on first use and shared by all instances.
     */
    private static Field layoutFlagField;

    /**
     * 通过反射把 LayoutParams 的字段 "mInsetsDirty" 置为 true，反射失败后不再尝试
     */
    private static void markLayoutParamsFlag(RecyclerView.LayoutParams layoutParams) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (layoutFlagField == null) {
                final Class<RecyclerView.LayoutParams> vlpClass
                        = RecyclerView.LayoutParams.class;
                layoutFlagField = vlpClass.getDeclaredField("mInsetsDirty");
                layoutFlagField.setAccessible(true);
            }
            layoutFlagField.set(layoutParams, true);
        } catch (NoSuchFieldException e) {
            // Either failure stops all later attempts; measuring carries on without the flag.
            disableReflection();
        } catch (IllegalAccessException e) {
            disableReflection();
        }
    }
}

/*
 * Lets a container hand a vertical drag to a nested scrollable child, whose view id comes from an
 * XML attribute. The container calls findScrollableView once its children exist, then routes its
 * touch interception through interceptTouchEvent and its dispatching through dispatchToScrollable.
 * Both methods return null when they make no decision, which leaves the choice to the caller.
 */
package com.tencent.wegame.widgets.scrollbeneath;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tencent.wegame.core.R;

public class ScrollBeneathDelegate {

    private final ViewGroup container;
    private int touchSlop;

    private int scrollableViewId;

    public interface ScrollableView {
        boolean canScrollUp();

        boolean dispatchTouchEvent(MotionEvent ev);

        void onActionDown();
    }

    private ScrollableView scrollableView;

    private float downX;
    private float downY;

    /**
     * Set when a vertical drag is claimed for the child and cleared on every ACTION_DOWN. While it
     * is set, dispatchToScrollable forwards events to the child.
     */
    private boolean intercepting;

    public ScrollBeneathDelegate(Context context, AttributeSet attrs,
                                 ViewGroup container) {
        this.container = container;
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(
                    attrs, R.styleable.ScrollBeneathContainerDelegate);
            this.scrollableViewId = attributes.getResourceId(
                    R.styleable.ScrollBeneathContainerDelegate_beneath_scrollable_view_id,
                    0);
            attributes.recycle();
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Must run after the children are inflated. If the found view does not implement
     * ScrollableView, any earlier reference is kept.
     */
    public void findScrollableView() {
        View scrollableView = container.findViewById(scrollableViewId);
        if (scrollableView instanceof ScrollableView) {
            this.scrollableView = (ScrollableView) scrollableView;
        }
    }

    public Boolean dispatchToScrollable(MotionEvent ev) {
        if (scrollableView != null && intercepting) {
            scrollableView.dispatchTouchEvent(ev);
            return true;
        } else {
            return null;
        }
    }

    public Boolean interceptTouchEvent(MotionEvent ev) {
        if (scrollableView == null) {
            return null;
        }

        boolean intercept = false;
        int action = ev.getActionMasked();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                intercepting = false;
                scrollableView.onActionDown();
                break;

            case MotionEvent.ACTION_MOVE:
                float disX = Math.abs(downX - x);
                float disY = Math.abs(downY - y);

                // Mostly horizontal drags are never claimed. For example, dx 30 and dy 10 with a
                // slop of 16 returns false.
                if (disX > disY && disX > touchSlop) {
                    break;
                }

                if (disY > disX && disY > touchSlop) {
                    // The drag is claimed only when the child is already at its top. For example,
                    // dy 40 against dx 5 passes, but only if canScrollUp is false.
                    if (!scrollableView.canScrollUp()) {
                        intercept = true;
                        intercepting = true;
                        // This move event is copied and retyped as ACTION_DOWN, so the child
                        // starts a fresh gesture at the current point and measures its later moves
                        // from here. The copy is recycled after dispatch.
                        MotionEvent newEvent = MotionEvent.obtain(ev);
                        newEvent.setAction(MotionEvent.ACTION_DOWN);
                        scrollableView.dispatchTouchEvent(newEvent);
                        newEvent.recycle();
                    }
                }
                break;
        }
        return intercept;
    }

}

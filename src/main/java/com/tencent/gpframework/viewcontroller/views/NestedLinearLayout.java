/*
 * Lets a LinearLayout sit in the middle of a nested scrolling chain, passing scroll and fling
 * events from descendants on to its own nested-scrolling ancestor. The platform methods are used
 * on API 21 and later. Older versions get androidx helpers: a child helper for dispatching upward
 * and a parent helper for remembering accepted axes. Every override picks its branch with
 * useNativeNestedScroll, so the helpers are touched only on versions where initNestedScrolling
 * created them. A descendant's scroll is accepted only when this view succeeds in starting one
 * with an ancestor.
 */
package com.tencent.gpframework.viewcontroller.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

public class NestedLinearLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {
    /**
     * Null on API 21 and later; created only for older versions in initNestedScrolling.
     */
    private NestedScrollingChildHelper childHelper;
    private NestedScrollingParentHelper parentHelper;

    public NestedLinearLayout(Context context) {
        super(context);
        initNestedScrolling();
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    /**
     * The cutoff is API 21 (LOLLIPOP), where nested scrolling is built into View and ViewGroup.
     */
    private boolean useNativeNestedScroll() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Creating the helpers must come before setNestedScrollingEnabled, which uses childHelper on
     * older versions; without enabling, nothing would be dispatched upward.
     */
    private void initNestedScrolling() {
        if (!useNativeNestedScroll()) {
            childHelper = new NestedScrollingChildHelper(this);
            parentHelper = new NestedScrollingParentHelper(this);
        }
        setNestedScrollingEnabled(true);
    }

    //NestedScrollingChild与NestedScrollingParent的转发

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // The dispatch methods from here on send events to this view's ancestor, through the
        // platform or through childHelper.
        if (useNativeNestedScroll()) {
            return super.dispatchNestedFling(velocityX, velocityY, consumed);
        } else {
            return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
        }
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (useNativeNestedScroll()) {
            return super.dispatchNestedPreFling(velocityX, velocityY);
        } else {
            return childHelper.dispatchNestedPreFling(velocityX, velocityY);
        }
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (useNativeNestedScroll()) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        } else {
            // The ancestor fills consumed with the distance it used, and a true result means it
            // used some.
            return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        }
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        if (useNativeNestedScroll()) {
            return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        } else {
            return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }
    }

    @Override
    public int getNestedScrollAxes() {
        if (useNativeNestedScroll()) {
            return super.getNestedScrollAxes();
        } else {
            // Returns the axes stored when a descendant's scroll was accepted.
            return parentHelper.getNestedScrollAxes();
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        if (useNativeNestedScroll()) {
            return super.hasNestedScrollingParent();
        } else {
            return childHelper.hasNestedScrollingParent();
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        if (useNativeNestedScroll()) {
            return super.isNestedScrollingEnabled();
        } else {
            return childHelper.isNestedScrollingEnabled();
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (useNativeNestedScroll()) {
            return super.onNestedFling(target, velocityX, velocityY, consumed);
        } else {
            // A descendant's fling is passed on to this view's own ancestor, whose answer becomes
            // the result.
            return dispatchNestedFling(velocityX, velocityY, consumed);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (useNativeNestedScroll()) {
            return super.onNestedPreFling(target, velocityX, velocityY);
        } else {
            return dispatchNestedPreFling(velocityX, velocityY);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (useNativeNestedScroll()) {
            super.onNestedPreScroll(target, dx, dy, consumed);
        } else {
            // Reusing the caller's consumed array reports the ancestor's consumption straight back
            // to the descendant; the window offset is written to a scratch array.
            dispatchNestedPreScroll(dx, dy, consumed, new int[2]);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (useNativeNestedScroll()) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } else {
            // Passes on both the consumed and leftover distances from the descendant; the window
            // offset is dropped.
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, new int[2]);
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (useNativeNestedScroll()) {
            super.onNestedScrollAccepted(child, target, axes);
        } else {
            // Stores the axes for later calls to getNestedScrollAxes.
            parentHelper.onNestedScrollAccepted(child, target, axes);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        if (useNativeNestedScroll()) {
            // The two branches match: acceptance depends only on whether this view can start its
            // own nested scroll upward, so it relays rather than handling the scroll.
            return startNestedScroll(axes);
        } else {
            return startNestedScroll(axes);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        if (useNativeNestedScroll()) {
            super.onStopNestedScroll(target);
        } else {
            // Ends the upward nested scroll before clearing the axes kept in parentHelper.
            stopNestedScroll();
            parentHelper.onStopNestedScroll(target);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        if (useNativeNestedScroll()) {
            super.setNestedScrollingEnabled(enabled);
        } else {
            childHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean startNestedScroll(int axes) {
        if (useNativeNestedScroll()) {
            return super.startNestedScroll(axes);
        } else {
            return childHelper.startNestedScroll(axes);
        }
    }

    @Override
    public void stopNestedScroll() {
        if (useNativeNestedScroll()) {
            super.stopNestedScroll();
        } else {
            childHelper.stopNestedScroll();
        }
    }
}

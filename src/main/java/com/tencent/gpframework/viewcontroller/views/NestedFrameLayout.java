/*
 * Makes a FrameLayout take part in nested scrolling both as a child and as a parent, relaying
 * scroll and fling events from nested-scrolling descendants up to its own nested-scrolling
 * ancestor. On API 21 and later the methods defer to the platform View and ViewGroup
 * implementations. On older versions, child-side calls go through a NestedScrollingChildHelper and
 * parent-side state through a NestedScrollingParentHelper. The helpers exist only on those older
 * versions, so each method checks useNativeNestedScroll before touching them. A descendant's
 * nested scroll is accepted only when this view can itself start one with an ancestor.
 */
package com.tencent.gpframework.viewcontroller.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

public class NestedFrameLayout extends FrameLayout implements NestedScrollingChild, NestedScrollingParent {
    /**
     * Both helpers stay null on API 21 and later, where no branch reads them.
     */
    private NestedScrollingChildHelper childHelper;
    private NestedScrollingParentHelper parentHelper;

    public NestedFrameLayout(Context context) {
        super(context);
        initNestedScrolling();
    }

    public NestedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    public NestedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initNestedScrolling();
    }

    /**
     * API 21 (LOLLIPOP) is where View and ViewGroup gained built-in nested scrolling methods.
     */
    private boolean useNativeNestedScroll() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Helpers must exist before setNestedScrollingEnabled runs, since on older versions it calls
     * into childHelper; enabling is what lets this view dispatch to an ancestor at all.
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
        // Each child-side method below has this shape: the platform implementation on API 21+,
        // childHelper otherwise.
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
            // The ancestor's consumption is written into consumed, and the return value tells
            // whether it took any of the distance.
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
            // Reports the axes recorded in onNestedScrollAccepted, not this view's own scroll
            // directions.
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
            // On older versions a fling reported by a descendant is handed straight to this view's
            // own ancestor, and the ancestor's answer is returned.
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
            // The descendant's consumed array is passed through, so what the ancestor consumes
            // reaches the descendant directly; the window offset goes into a throwaway array.
            dispatchNestedPreScroll(dx, dy, consumed, new int[2]);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (useNativeNestedScroll()) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } else {
            // The descendant's leftover distance is offered to the ancestor; the window offset
            // result is discarded.
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, new int[2]);
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (useNativeNestedScroll()) {
            super.onNestedScrollAccepted(child, target, axes);
        } else {
            // Records the accepted axes so getNestedScrollAxes can report them.
            parentHelper.onNestedScrollAccepted(child, target, axes);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        if (useNativeNestedScroll()) {
            // Both branches do the same thing: a child's nested scroll is accepted only if this
            // view manages to start its own nested scroll with an ancestor, so it acts as a relay
            // and never ends the chain itself.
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
            // The upward scroll is stopped first, then the recorded axes are cleared from
            // parentHelper.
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

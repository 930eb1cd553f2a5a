/*
 * Places and moves a sheet view inside a CoordinatorLayout. onLayoutChild records the parent
 * height and the sheet, then offsets the sheet to the top that topFor gives for the current state;
 * setState and the height setters move it again through relayout once that layout has happened.
 * onInterceptTouchEvent never intercepts: on a down it only notes whether the touch began on the
 * sheet. onTouchEvent then drags the sheet between its expanded and collapsed tops and, on
 * release, snaps it without animation to the nearest of collapsed, middle and expanded.
 */
package com.tencent.wegame.widgets.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;

/**
 * A bottom sheet with a middle stop: collapsed it shows its peek height, in the middle its middle
 * height, expanded its whole height. A drag on the sheet moves it; on release it settles at the
 * nearest stop. States take the platform bottom sheet's numbers (1 dragging, 2 settling,
 * 3 expanded, 4 collapsed, 5 hidden, 6 middle).
 */
public class MiddleBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_MIDDLE = 6;

    /** Told of the sheet's state changes and of each move while it is dragged. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    /**
     * Collapsed until told otherwise; the first layout places the sheet at its peek height.
     */
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private int middleHeight;
    /**
     * Zero until the first layout, and relayout does nothing while it is zero.
     */
    private int parentHeight;
    /**
     * Y of the previous touch event, so each move applies only the change since then.
     */
    private float lastY;
    private boolean dragging;
    private BottomSheetCallback callback;
    /**
     * Held weakly; once the sheet is collected, relayout and state callbacks skip it.
     */
    private WeakReference<V> viewRef;

    public MiddleBottomSheetBehavior() {
    }

    public MiddleBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The behavior of a sheet view laid out in a CoordinatorLayout; null when it has another. */
    @SuppressWarnings("unchecked")
    public static <V extends View> MiddleBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            return null;
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        return behavior instanceof MiddleBottomSheetBehavior ? (MiddleBottomSheetBehavior<V>) behavior : null;
    }

    public static String stateToString(int state) {
        switch (state) {
            case STATE_DRAGGING: return "STATE_DRAGGING";
            case STATE_SETTLING: return "STATE_SETTLING";
            case STATE_EXPANDED: return "STATE_EXPANDED";
            case STATE_COLLAPSED: return "STATE_COLLAPSED";
            case STATE_HIDDEN: return "STATE_HIDDEN";
            case STATE_MIDDLE: return "STATE_MIDDLE";
            default: return "STATE_UNKNOWN(" + state + ")";
        }
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setPeekHeight(int peekHeight) {
        // A negative height counts as 0.
        this.peekHeight = Math.max(0, peekHeight);
        relayout();
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setMiddleHeight(int middleHeight) {
        this.middleHeight = Math.max(0, middleHeight);
        relayout();
    }

    public int getState() {
        return state;
    }

    public void setState(int newState) {
        // Setting the current state again neither moves the sheet nor notifies.
        if (newState == state) {
            return;
        }
        state = newState;
        relayout();
        // Before the first layout the state changes silently; that layout then places the sheet.
        if (callback != null && viewRef != null && viewRef.get() != null) {
            callback.onStateChanged(viewRef.get(), newState);
        }
    }

    /**
     * With a parent 1000 tall, peek 200 and middle 500: collapsed top 800, middle top 500, and a
     * sheet 900 tall expands to top 100; a sheet taller than the parent expands to 0. Hidden puts
     * the top at the parent's bottom. Dragging and settling fall to the collapsed top.
     */
    private int topFor(V child, int forState) {
        switch (forState) {
            case STATE_EXPANDED: return Math.max(0, parentHeight - child.getHeight());
            case STATE_MIDDLE: return Math.max(0, parentHeight - middleHeight);
            case STATE_HIDDEN: return parentHeight;
            default: return Math.max(0, parentHeight - peekHeight);
        }
    }

    private void relayout() {
        V child = viewRef == null ? null : viewRef.get();
        if (child != null && parentHeight > 0) {
            ViewCompat.offsetTopAndBottom(child, topFor(child, state) - child.getTop());
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The parent lays the sheet out normally first; the offset then moves it from that
        // position to its state's top.
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        viewRef = new WeakReference<>(child);
        ViewCompat.offsetTopAndBottom(child, topFor(child, state) - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only a down that lands on the sheet starts a drag; returning false leaves every
            // event to the children.
            dragging = parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY());
            lastY = ev.getY();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int dy = (int) (ev.getY() - lastY);
                lastY = ev.getY();
                // Clamps the new top between the expanded and collapsed tops: with the tops above,
                // a top of 800 moved by -50 gives 750, and no drag reaches the hidden position.
                int top = Math.max(topFor(child, STATE_EXPANDED), Math.min(topFor(child, STATE_COLLAPSED), child.getTop() + dy));
                ViewCompat.offsetTopAndBottom(child, top - child.getTop());
                if (state != STATE_DRAGGING) {
                    state = STATE_DRAGGING;
                    if (callback != null) callback.onStateChanged(child, STATE_DRAGGING);
                }
                if (callback != null) {
                    int range = topFor(child, STATE_COLLAPSED) - topFor(child, STATE_EXPANDED);
                    // Slide runs from 0 collapsed to 1 expanded: a top of 450 gives (800 - 450) /
                    // 700 = 0.5. A range of 0 or less reports 0 rather than dividing by it.
                    callback.onSlide(child, range <= 0 ? 0f : (topFor(child, STATE_COLLAPSED) - top) / (float) range);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                if (state == STATE_DRAGGING) {
                    int top = child.getTop();
                    int nearest = STATE_COLLAPSED;
                    for (int candidate : new int[]{STATE_EXPANDED, STATE_MIDDLE}) {
                        // A strict comparison keeps the earlier stop on a tie, in the order
                        // collapsed, expanded, middle. A release at top 620 is 180 from collapsed,
                        // 520 from expanded and 120 from middle, so the sheet goes to middle.
                        if (Math.abs(topFor(child, candidate) - top) < Math.abs(topFor(child, nearest) - top)) {
                            nearest = candidate;
                        }
                    }
                    // Settling is recorded without a callback; setState then snaps the sheet to
                    // the chosen top and reports only that final state.
                    state = STATE_SETTLING;
                    setState(nearest);
                }
                return true;
            }
            default:
                // Other actions are consumed while the drag lasts.
                return true;
        }
    }
}

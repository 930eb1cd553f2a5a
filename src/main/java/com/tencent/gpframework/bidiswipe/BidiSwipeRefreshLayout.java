/*
 * Intercepts vertical drags on its content to start a refresh at the top or a load at the bottom.
 * onInterceptTouchEvent records where a press starts. Once the finger passes the touch slop toward
 * an edge the content can no longer scroll past, it sets dragDirection, and the layout takes the
 * gesture. onTouchEvent then decides on release whether the drag went far enough. setRefreshing
 * and setLoading hold the two flags and indicators, and call listeners only when a state turns on
 * and notify is set.
 */
package com.tencent.gpframework.bidiswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that refreshes both ways: pulling its content down at the top refreshes, pulling it up at the end loads
 * more. Each can be switched on and off; a progress bar at the top or the bottom shows while it runs. Listeners
 * hear onRefresh when a refresh starts and onLoadMore when loading starts, by gesture or by setRefreshing(true, true).
 */
public class BidiSwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The same two callbacks, under the name the list views use. */
    public interface RefreshListener extends OnRefreshListener {
    }

    /**
     * Listeners from addOnRefreshListener; null and duplicates are refused.
     */
    private final List<OnRefreshListener> listeners = new ArrayList<>();
    /**
     * Kept apart from the list, so setOnRefreshListener replaces only this one and leaves added
     * listeners in place.
     */
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnabled = true;
    private boolean loadEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private ProgressBar refreshIndicator;
    private ProgressBar loadIndicator;
    private int touchSlop;
    /**
     * 64dp in pixels; a release at least this far from the press starts the action.
     */
    private int triggerDistance;
    private float downY;
    /**
     * 1 while pulling down to refresh, -1 while pulling up to load, 0 when no such drag is under
     * way.
     */
    private int dragDirection;

    public BidiSwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public BidiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BidiSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BidiSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Touch slop is the platform's scaled distance a finger may move before the move counts as a
     * drag.
     */
    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        refreshIndicator = indicator(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        loadIndicator = indicator(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Each indicator is a 32dp indeterminate spinner, hidden until needed and pinned by gravity to
     * the top or bottom centre.
     */
    private ProgressBar indicator(Context context, int gravity) {
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        bar.setVisibility(View.GONE);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(bar, new LayoutParams(size, size, gravity));
        return bar;
    }

    /** The one listener set here, besides those added. */
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void addOnRefreshListener(OnRefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnRefreshListener(OnRefreshListener listener) {
        listeners.remove(listener);
    }

    public void addRefreshListener(RefreshListener listener) {
        addOnRefreshListener(listener);
    }

    public void removeRefreshListener(RefreshListener listener) {
        removeOnRefreshListener(listener);
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    public void setLoadEnabled(boolean enabled) {
        loadEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    /** Shows or hides the refresh; with notify, a refresh that starts tells the listeners. */
    public void setRefreshing(boolean refreshing, boolean notify) {
        // starts is true only on a change from off to on, so calling with true while already
        // refreshing does not notify again.
        boolean starts = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        refreshIndicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // The indicators are added in init, before any content, so they are brought to the front
        // to draw over it.
        refreshIndicator.bringToFront();
        if (starts && notify) {
            for (OnRefreshListener listener : listenersNow()) {
                listener.onRefresh();
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        setLoading(loading, false);
    }

    /** Shows or hides the loading; with notify, loading that starts tells the listeners. */
    public void setLoading(boolean loading, boolean notify) {
        boolean starts = loading && !this.loading;
        this.loading = loading;
        loadIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        loadIndicator.bringToFront();
        if (starts && notify) {
            for (OnRefreshListener listener : listenersNow()) {
                listener.onLoadMore();
            }
        }
    }

    /**
     * Callbacks run over a copy, so a listener may add or remove listeners inside its callback.
     * The single set listener comes last unless it was also added.
     */
    private List<OnRefreshListener> listenersNow() {
        List<OnRefreshListener> now = new ArrayList<>(listeners);
        if (onRefreshListener != null && !now.contains(onRefreshListener)) {
            now.add(onRefreshListener);
        }
        return now;
    }

    /**
     * The content the gestures watch: the first child that is not an indicator, or the first scrolling view
     * (a list or a scroll view) inside it.
     */
    private View content() {
        // The indicators are skipped by identity because they are children of this layout too,
        // ahead of the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshIndicator && child != loadIndicator) {
                View scrolling = scrollingView(child);
                return scrolling != null ? scrolling : child;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first view of a known scrolling type, checking the view
     * itself before its children.
     */
    private static View scrollingView(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new press clears the drag, so a drag never carries over from one gesture to
                // the next.
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // No new drag starts while either action runs or when there is no content.
                if (refreshing || loading || content == null) {
                    break;
                }
                // canScrollVertically(-1) false means the content is at its top. With a slop of
                // 24px, a move 30px down on a list already at its top sets direction 1. The same
                // move on a list scrolled halfway leaves the list to scroll.
                if (dy > touchSlop && refreshEnabled && !content.canScrollVertically(-1)) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && loadEnabled && !content.canScrollVertically(1)) {
                    dragDirection = -1;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, and later events come to
        // onTouchEvent.
        return dragDirection != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag of this layout's own, the event is handled as a plain FrameLayout touch.
        if (dragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        // Only the release decides. With a 64dp trigger at density 2 (128px), a downward drag
        // released 150px below the press starts a refresh and tells the listeners; released at
        // 100px, it starts nothing.
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dragDirection > 0 && dy >= triggerDistance) {
                setRefreshing(true, true);
            } else if (dragDirection < 0 && -dy >= triggerDistance) {
                setLoading(true, true);
            }
            dragDirection = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture ends the drag without starting anything.
            dragDirection = 0;
        }
        // Consumes every event of the layout's own drag.
        return true;
    }
}

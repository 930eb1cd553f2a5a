/*
 * Adapts WGRefreshLayout to RefreshControl as a pull-down-only refresher, with the load-more
 * gesture switched off when the view is built. Each ScrollCallback given to setScrollCallback is
 * wrapped in a BidiSwipeRefreshLayout listener whose onRefresh calls onScrollChanged. The
 * swipeListeners map ties each callback to the listener built for it, so setScrollCallback and
 * removeRefreshListener can find that listener and detach it later.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;
import com.tencent.wegame.core.view.WGRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class ElwinPullDownRefreshView extends WGRefreshLayout implements RefreshControl {

    /**
     * Holds at most one listener per callback: the one currently added to the layout for it.
     */
    private Map<ScrollCallback, BidiSwipeRefreshLayout.OnRefreshListener> swipeListeners = new HashMap<>();

    public ElwinPullDownRefreshView(Context context) {
        super(context);
        setupView(context, null);
    }

    public ElwinPullDownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    public ElwinPullDownRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, attrs);
    }

    public ElwinPullDownRefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupView(context, attrs);
    }

    private void setupView(Context context, AttributeSet attrs) {
        // Every constructor runs this after super, so the view starts with load-more off whatever
        // the attributes passed to super set.
        setLoadEnabled(false);
    }

    @Override
    public void setRefreshEnabled2(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    /**
     * Removes the listener that setScrollCallback built for this callback.
     */
    public void removeRefreshListener(final ScrollCallback callback) {
        // The listener is taken out of the map before it is detached, which keeps the map and the
        // layout in step.
        removeOnRefreshListener(swipeListeners.remove(callback));
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoad() {
        // Unlike finishRefresh, this puts the layout into the refreshing state instead of ending
        // it.
        setRefreshing(true, true);
    }

    @Override
    public void setScrollCallback(final ScrollCallback callback) {
        // Each callback keeps one listener: setting it again replaces its earlier listener.
        BidiSwipeRefreshLayout.OnRefreshListener swipeListener = new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callback.onScrollChanged();
            }

            @Override
            public void onLoadMore() {
            }
        };
        // put hands back the listener this callback had before, or null on first use, and that one
        // is detached before the new one is added, so onScrollChanged fires once per refresh.
        removeOnRefreshListener(swipeListeners.put(callback, swipeListener));
        addOnRefreshListener(swipeListener);
    }
}

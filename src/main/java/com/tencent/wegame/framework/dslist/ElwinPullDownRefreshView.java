package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;
import com.tencent.wegame.core.view.WGRefreshLayout;

/**
 * Pull-down refresh control on WGRefreshLayout. Loading is switched off at construction, so only
 * pull-down refresh is offered.
 */
public class ElwinPullDownRefreshView extends WGRefreshLayout implements RefreshControl {

    private BidiSwipeRefreshLayout.OnRefreshListener swipeListener;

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
        setLoadEnabled(false);
    }

    @Override
    public void setRefreshEnabled2(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    /**
     * Removes the listener built by the most recent setScrollCallback call, whatever callback is
     * passed.
     */
    public void removeRefreshListener(final ScrollCallback callback) {
        removeOnRefreshListener(swipeListener);
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoad() {
        setRefreshing(true, true);
    }

    @Override
    public void setScrollCallback(final ScrollCallback callback) {
        // Each call replaces swipeListener and adds another listener. Listeners from earlier calls
        // stay registered and can no longer be removed here.
        swipeListener = new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callback.onScrollChanged();
            }

            @Override
            public void onLoadMore() {
            }
        };
        addOnRefreshListener(swipeListener);
    }
}

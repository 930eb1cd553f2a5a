/*
 * Declares what a refreshable list container offers: it hosts a RecyclerView bound to a
 * DsAdapterBase, turns refresh and load-more on or off, takes finishRefresh and finishLoadMore
 * calls when each ends, and hands events to its two nested listener types.
 */
package com.tencent.privaza.exposure.item;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.list.adapter.core.DsAdapterBase;

public interface RefreshView {
    RecyclerView getRecyclerView();
    void setAdapter(DsAdapterBase adapter);
    void resetAdapter();

    void setRefreshEnabled(boolean canRefresh);
    void finishRefresh();
    void setLoadMoreEnabled(boolean canLoadMore);
    void finishLoadMore();
    void setRefreshListener(RefreshListener refreshListener);

    void setRefreshMovingListener(MovingListener listener);

    interface RefreshListener {
        void onRefresh();
        void onLoadMore();
    }

    /**
     * 下拉刷新滚动监听
     */
    interface MovingListener {
        /**
         * @param totalMove   页面移动的距离
         * @param headerHeight 加载头高度
         */
        void onMoved(int totalMove, int headerHeight);
    }
}

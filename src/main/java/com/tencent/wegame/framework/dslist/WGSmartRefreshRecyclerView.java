/*
 * Combines a WGSmartRefreshLayout with the same inflated RecyclerView and adapts it to the feeds
 * refreshable-list interface. Construction installs WGLoadingHeader and WGLoadingFooter before
 * inflating the list. Enable and finish calls map onto the smart layout's own methods.
 * setRefreshListener installs one multi-purpose listener that sends refresh and load-more to the
 * given listener and header offsets to refreshMovingListener. It then relays every event it
 * handles to each entry in listeners, in list order.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.privaza.exposure.item.RefreshView;
import com.tencent.wegamex.components.refreshlayout.WGSmartRefreshLayout;
import lib.common.list.adapter.core.DsAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class WGSmartRefreshRecyclerView extends WGSmartRefreshLayout implements com.tencent.wegame.feeds.callback.FeedsRefreshableRecyclerView {

    private RecyclerView recyclerView;
    /**
     * Optional and may be null; onHeaderMoving reads it on every call, so replacing it takes
     * effect at once.
     */
    private RefreshView.MovingListener refreshMovingListener;

    /**
     * Extra listeners that every event handled by the installed multi-purpose listener is relayed
     * to.
     */
    private List<com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener> listeners = new ArrayList<>();

    public WGSmartRefreshRecyclerView(Context context) {
        super(context);
        initHeaderFooter();
    }

    public WGSmartRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderFooter();
    }

    public WGSmartRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeaderFooter();
    }

    /**
     * Header and footer are set before the list is inflated; each constructor calls this right
     * after its superclass constructor.
     */
    private void initHeaderFooter() {
        setRefreshHeader(new WGLoadingHeader(getContext()));
        setRefreshFooter(new WGLoadingFooter(getContext()));

        // Adds the same list layout used by WGRefreshableRecyclerView as a child, so recyclerView
        // can be looked up right after.
        ViewGroup.inflate(getContext(), R.layout.layout_wg_refreshable_recycler_view, this);

        recyclerView = this.findViewById(R.id._recycler_view_);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    @Override
    public void finishLoadMore() {
        setRefreshing(true);
    }

    @Override
    public void resetAdapter() {
        // resetNoMoreData clears the smart layout's no-more-data state so that load-more can fire
        // again.
        resetNoMoreData();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setAdapter(DsAdapterBase adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setRefreshListener(final RefreshView.RefreshListener listener) {
        // The anonymous listener reads listeners and refreshMovingListener at event time, so later
        // changes to either apply without installing it again.
        setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The data-source listener runs before the extra listeners, for both refresh and
                // load-more.
                listener.onRefresh();

                for (com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener it : listeners) {
                    it.onRefresh(refreshLayout);
                }
            }

            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore();
                for (com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener it : listeners) {
                    it.onLoadMore(refreshLayout);
                }
            }

            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Only the offset and header height reach the moving listener; percent, drag state
                // and max drag height go to the extra listeners alone.
                if (refreshMovingListener != null) {
                    refreshMovingListener.onMoved(offset, headerHeight);
                }

                for (com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener it : listeners) {
                    it.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                }
            }

            // The remaining callbacks are relayed unchanged to the extra listeners only.
            @Override
            public void onHeaderReleased(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
                for (com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener it : listeners) {
                    it.onHeaderReleased(header, headerHeight, maxDragHeight);
                }
            }

            @Override
            public void onFooterMoving(com.scwang.smartrefresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                for (com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener it : listeners) {
                    it.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight);
                }
            }

            @Override
            public void onHeaderStartAnimator(com.scwang.smartrefresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
                for (com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener it : listeners) {
                    it.onHeaderStartAnimator(header, headerHeight, maxDragHeight);
                }
            }

            @Override
            public void onHeaderFinish(com.scwang.smartrefresh.layout.api.RefreshHeader header, boolean success) {
                for (com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener it : listeners) {
                    it.onHeaderFinish(header, success);
                }
            }
        });
    }

    @Override
    public void setRefreshMovingListener(RefreshView.MovingListener listener) {
        refreshMovingListener = listener;
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Maps onto the smart layout's setEnableRefresh, just as setLoadMoreEnabled maps onto
        // setEnableLoadMore.
        setEnableRefresh(enabled);
    }

    @Override
    public void finishRefresh() {
        // Delegates straight to the smart layout's own finishRefresh.
        super.finishRefresh();
    }
}

package com.tencent.wegame.feeds.callback;

import com.tencent.privaza.exposure.item.RefreshView;

/**
 * The feed lists' refreshable list view: a RefreshView that can also start a refresh by itself and tell
 * whether refresh and load-more are on.
 */
public interface FeedsRefreshableRecyclerView extends RefreshView {

    boolean isRefreshEnabled();

    boolean isLoadMoreEnabled();

    boolean autoRefresh();

    interface RefreshListener extends RefreshView.RefreshListener {
    }
}

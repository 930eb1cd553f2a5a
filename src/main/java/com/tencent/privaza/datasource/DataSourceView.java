/*
 * Contract for a list screen fed by a data source: it takes an adapter and a refresh listener,
 * turns pull-to-refresh and load-more on or off, and is told when each finishes or fails.
 */
package com.tencent.privaza.datasource;

import androidx.recyclerview.widget.RecyclerView;

import lib.common.list.adapter.core.DsAdapterBase;

public interface DataSourceView {
    void setRefreshEnabled3(boolean enable);
    void setLoadMoreEnabled(boolean enable);

    void refreshComplete();
    void loadMoreComplete();

    void showError();

    RecyclerView getRecyclerView();

    void setDSAdapter(DsAdapterBase adapter);

    void setDSRefreshListener(RefreshListener listener);

    interface RefreshListener {
        void onRefresh();
        void onLoadMore();
    }
}

/*
 * Adapts WGSmartRefreshLayout to RefreshControl. Building the view installs a WGLoadingHeader,
 * routes the layout's refresh and load events to a private dispatcher, and leaves pull-down off
 * until setRefreshEnabled2 turns it on. Callbacks passed to setScrollCallback collect in the
 * dispatcher, which calls onScrollChanged on each of them when a pull-down refresh fires.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wegamex.components.refreshlayout.WGSmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartPullDownRefreshView extends WGSmartRefreshLayout implements RefreshControl {

    private SmartRefreshDispatcher dispatcher = new SmartRefreshDispatcher();

    public SmartPullDownRefreshView(Context context) {
        super(context);
        setupView(context, null);
    }

    public SmartPullDownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    private void setupView(Context context, AttributeSet attrs) {
        setRefreshHeader(new WGLoadingHeader(getContext()));
        setOnRefreshLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener) dispatcher);
        // Refresh starts disabled; a RefreshControl caller enables it through setRefreshEnabled2.
        setEnableRefresh(false);
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();
    }

    @Override
    public void finishLoad() {
        setRefreshing(true);
    }

    @Override
    public void setScrollCallback(ScrollCallback callback) {
        if (callback == null) return;
        // Callbacks are only ever added here, never removed; registering the same one twice makes
        // it fire twice per refresh.
        dispatcher.addRefreshListener(callback);
    }

    @Override
    public void setRefreshEnabled2(boolean enabled) {
        setEnableRefresh(enabled);
    }

    private static class SmartRefreshDispatcher extends com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener {

        /**
         * Created on the first add, so onRefresh has to handle null.
         */
        private List<ScrollCallback> listeners;

        public void addRefreshListener(ScrollCallback listener) {
            if (listener == null) return;
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(listener);
        }

        @Override
        public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            if (listeners != null) {
                // Runs from the last registered callback to the first: callbacks added as A then B
                // are called B, then A.
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    listeners.get(i).onScrollChanged();
                }
            }
        }
    }
}

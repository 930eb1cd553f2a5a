/*
 * Adapts AndroidX SwipeRefreshLayout to RefreshControl. One dispatcher is set as the layout's
 * OnRefreshListener and passes each refresh on to every registered ScrollCallback. finishRefresh
 * and finishLoad post their state changes to the view's queue instead of applying them at once.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipePullDownRefreshView extends SwipeRefreshLayout implements RefreshControl {

    private SwipeRefreshDispatcher refreshDispatcher = new SwipeRefreshDispatcher();

    public SwipePullDownRefreshView(Context context) {
        super(context);
        setupView(context, null);
    }

    public SwipePullDownRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    @Override
    public void finishRefresh() {
        // Posting runs the change on the UI thread after the current message, so callers need not
        // be on that thread.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        });
    }

    @Override
    public void finishLoad() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                // SwipeRefreshLayout does not call its listener when setRefreshing(true) is set
                // from code, so the dispatcher is called directly to start the same refresh a user
                // pull would.
                refreshDispatcher.onRefresh();
            }
        });
    }

    private void setupView(Context context, AttributeSet attrs) {
        // The dispatcher is the only listener this class sets; callbacks join it through
        // setScrollCallback.
        setOnRefreshListener(refreshDispatcher);
    }

    @Override
    public void setScrollCallback(ScrollCallback callback) {
        if (callback == null) return;
        refreshDispatcher.addRefreshListener(callback);
    }

    @Override
    public void setRefreshEnabled2(boolean enabled) {
        // setEnabled on SwipeRefreshLayout turns the pull gesture on or off.
        setEnabled(enabled);
    }

    private static class SwipeRefreshDispatcher implements SwipeRefreshLayout.OnRefreshListener {

        private List<ScrollCallback> listeners;

        public void addRefreshListener(ScrollCallback listener) {
            if (listener == null) return;
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(listener);
        }

        @Override
        public void onRefresh() {
            if (listeners != null) {
                // Reverse order: the most recently added callback runs first, and a callback added
                // twice runs twice.
                for (int i = listeners.size() - 1; i >= 0; i--) {
                    listeners.get(i).onScrollChanged();
                }
            }
        }
    }
}

/*
 * Wraps an inflated RecyclerView inside a WGRefreshLayout and exposes it through the data-source
 * and scroll-beneath view interfaces. Refresh and load-more calls go through refreshHost. That is
 * this layout until attachment, when an ancestor WGRefreshLayout whose id matches the
 * refresh_host_view_id attribute takes over the listener and the enabled states. The
 * refreshEnabled and loadEnabled fields keep the requested states so they can be copied onto that
 * host. Touch dispatch records whether the last event was consumed, which canScrollUp reports and
 * onActionDown clears.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;
import com.tencent.wegame.core.view.WGRefreshLayout;
import com.tencent.privaza.datasource.DataSourceView;
import com.tencent.wegame.widgets.scrollbeneath.ScrollBeneathDelegate;
import lib.common.list.adapter.core.DsAdapterBase;

public class WGRefreshableRecyclerView extends WGRefreshLayout implements DataSourceView, ScrollBeneathDelegate.ScrollableView {

    /**
     * Looked up in init from the inflated layout; adapters passed to setDSAdapter go straight to
     * it.
     */
    private RecyclerView recyclerView;
    /**
     * Read from the refresh_host_view_id attribute; View.NO_ID, the default and also the value
     * when no attributes are given, keeps refresh handling on this layout.
     */
    private int refreshHostViewId = View.NO_ID;
    /**
     * Built by setDSRefreshListener and null until then; onAttachedToWindow moves this instance to
     * an ancestor host.
     */
    private BidiSwipeRefreshLayout.RefreshListener refreshListener;
    /**
     * Layout that receives refresh and load calls; starts as this, may be swapped in
     * onAttachedToWindow and is reset on detach.
     */
    private WGRefreshLayout refreshHost = this;

    /**
     * Last requested states, kept so they can be replayed onto a host found later.
     */
    protected boolean refreshEnabled = false;
    protected boolean loadEnabled = false;

    public WGRefreshableRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public WGRefreshableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WGRefreshableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WGRefreshableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Shared by every constructor: inflates the list layout into this view, then reads the host id
     * only when XML attributes are present.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_wg_refreshable_recycler_view, this);

        recyclerView = this.findViewById(R.id._recycler_view_);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WGRefreshableRecyclerView);
            refreshHostViewId = a.getResourceId(R.styleable.WGRefreshableRecyclerView_refresh_host_view_id, View.NO_ID);

            // Returns the TypedArray to the framework; it must not be read after this.
            a.recycle();
        }
    }

    /**
     * Checks the view itself first, so a matching id on this layout returns this. It then climbs
     * parent by parent and returns null at the first parent that is not a View, such as the
     * window's view root.
     */
    private View findAncestorById(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof View)) {
            return null;
        }

        return findAncestorById((View) parent, id);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only when an id was configured; if no ancestor matches, or the match is not a
        // WGRefreshLayout, refreshHost stays this.
        if (refreshHostViewId != View.NO_ID) {
            View host = findAncestorById(this, refreshHostViewId);
            if (host instanceof WGRefreshLayout) {
                refreshHost = (WGRefreshLayout) host;
                // When the id resolves to this layout itself, nothing is handed over.
                if (refreshHost != this) {
                    // hand the listener and enabled states over to the host layout
                    refreshHost.addRefreshListener(refreshListener);
                    refreshHost.setRefreshEnabled(refreshEnabled);
                    refreshHost.setLoadEnabled(loadEnabled);

                    // These are the base layout's methods, not setRefreshEnabled3 or
                    // setLoadMoreEnabled, so the refreshEnabled and loadEnabled fields keep the
                    // requested values while this layout itself stops reacting.
                    removeRefreshListener(refreshListener);
                    setRefreshEnabled(false);
                    setLoadEnabled(false);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Later calls go back to this layout; the host keeps the listener it was given.
        refreshHost = this;
    }

    @Override
    public void setDSAdapter(DsAdapterBase adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDSRefreshListener(final DataSourceView.RefreshListener listener) {
        // Wraps the data-source listener. onRefresh forwards only while loadEnabled is true;
        // otherwise it ends any load in progress and turns load-more off through
        // setLoadMoreEnabled.
        refreshListener = new BidiSwipeRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (loadEnabled) {
                    listener.onRefresh();
                } else {
                    loadMoreComplete();
                    setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        };

        // Registered on whichever host is current; if this is called before attachment it lands on
        // this layout, and onAttachedToWindow moves it later.
        refreshHost.addRefreshListener(refreshListener);
    }

    @Override
    public void setRefreshEnabled3(boolean enabled) {
        // The field is stored as well so that a host found on attach gets the same state.
        refreshEnabled = enabled;
        refreshHost.setRefreshEnabled(enabled);
    }

    @Override
    public void refreshComplete() {
        refreshHost.setRefreshing(true, true);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadEnabled = enabled;
        refreshHost.setLoadEnabled(enabled);
    }

    @Override
    public void loadMoreComplete() {
        refreshHost.setLoading(false);
    }

    /** Ends a pull-down refresh (the chat pages' name). */
    public void finishRefresh() {
        refreshHost.setRefreshing(false);
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    /**
     * Both pull aliases go through the interface setters, so they also update the stored fields.
     */
    public void setPullDownEnable(boolean enabled) {
        setRefreshEnabled3(enabled);
    }

    public void setPullUpEnable(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    @Override
    public void showError() {
        // An error only ends the pull-down indicator; load-more state is left as it is.
        refreshHost.setRefreshing(false);
    }

    /**
     * Result of the last dispatchTouchEvent; read by canScrollUp and cleared by onActionDown.
     */
    private boolean touchConsumed = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // remember whether the last dispatched event was consumed
        touchConsumed = super.dispatchTouchEvent(ev);

        if (touchConsumed) {
            if (ev.getAction() != MotionEvent.ACTION_DOWN) {
                ev.getAction();
            }
        }

        return touchConsumed;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isLoadEnabled() {
        return loadEnabled;
    }

    @Override
    public boolean canScrollUp() {
        return touchConsumed;
    }

    @Override
    public void onActionDown() {
        touchConsumed = false;
    }
}

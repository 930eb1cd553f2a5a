/*
 * A refreshable list view: it inflates a RecyclerView into a WGRefreshLayout and acts as the
 * DataSourceView that feeds it. Pull-down either stays on this layout or is handed, when the view
 * is attached, to an ancestor RefreshControl, chosen by the pull_down_refresh_host id or else by
 * the use_first_up_refresh_view flag. activeDelegate names whichever control owns pull-down;
 * refreshComplete, showError and setRefreshEnabled3 go through it, while load-more always stays on
 * this layout. setDSRefreshListener wires the DataSourceView listener so that pull-down calls its
 * onLoadMore and the load-more gesture calls its onRefresh.
 */
package com.tencent.wegame.framework.dslist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout;
import com.tencent.wegame.core.view.WGRefreshLayout;
import com.tencent.privaza.datasource.DataSourceView;
import com.tencent.wegame.widgets.scrollbeneath.ScrollBeneathDelegate.ScrollableView;

import lib.common.list.adapter.core.DsAdapterBase;

import java.util.HashMap;
import java.util.Map;

public class WGRefreshDelegateRecyclerView extends WGRefreshLayout implements DataSourceView, ScrollableView, RefreshControl {

    private RecyclerView recyclerView;
    /**
     * The pull-down callback built by setDSRefreshListener; onAttachedToWindow moves it to an
     * ancestor delegate.
     */
    private ScrollCallback refreshCallback;
    private Map<ScrollCallback, BidiSwipeRefreshLayout.OnRefreshListener> listenerMap = new HashMap<>();
    /**
     * -1 means no host id was given in the XML attributes.
     */
    private int pullDownHostId = -1;
    private boolean useFirstUpRefreshView = false;
    /**
     * The control that owns pull-down: this view until an ancestor is chosen on attach, and again
     * after detach.
     */
    private RefreshControl activeDelegate = this;
    private WGRefreshLayout refreshLayout = this;
    /**
     * Recorded so the requested state can be handed to a delegate chosen on a later attach.
     */
    protected boolean pullDownEnabled = false;
    protected boolean loadEnabled = false;
    /**
     * Result of the last dispatchTouchEvent, which canScrollUp reports.
     */
    private boolean touchConsumed = false;

    public WGRefreshDelegateRecyclerView(Context context) {
        super(context);
        initView(context, null);
    }

    public WGRefreshDelegateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public WGRefreshDelegateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public WGRefreshDelegateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr,
                                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    @Override
    public void setScrollCallback(final ScrollCallback callback) {
        if (callback == null) return;
        BidiSwipeRefreshLayout.OnRefreshListener listener = new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callback.onScrollChanged();
            }

            @Override
            public void onLoadMore() {
            }
        };
        listenerMap.put(callback, listener);
        addOnRefreshListener(listener);
    }

    public void removeRefreshListener(ScrollCallback callback) {
        if (callback == null) return;
        // Only a listener this class built for the callback is detached; a callback it never saw
        // changes nothing.
        BidiSwipeRefreshLayout.OnRefreshListener listener = listenerMap.remove(callback);
        if (listener != null) {
            removeOnRefreshListener(listener);
        }
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void refreshComplete() {
        // Routed to whichever control owns pull-down, so an ancestor host receives finishLoad
        // while it holds the gesture.
        activeDelegate.finishLoad();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Whether any view in this tree handled the event; kept for canScrollUp.
        touchConsumed = super.dispatchTouchEvent(ev);
        return touchConsumed;
    }

    @Override
    public void finishLoad() {
        setRefreshing(true, true);
    }

    @Override
    public void loadMoreComplete() {
        refreshLayout.setLoading(false);
    }

    @Override
    public void showError() {
        activeDelegate.finishRefresh();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RefreshControl delegate = null;
        // An explicit host id wins over the flag; findAncestorById also matches this view itself,
        // and then activeDelegate stays this.
        if (pullDownHostId != -1) {
            View targetView = findAncestorById(this, pullDownHostId);
            if (targetView instanceof RefreshControl) delegate = (RefreshControl) targetView;
        } else if(useFirstUpRefreshView){
            // Finds the nearest RefreshControl above this view, never this view itself.
            delegate = findDelegate(this, false);
        }
        if (delegate != null) {
            activeDelegate = delegate;
            // The hand-over runs in order: switch off this layout's pull-down, detach its
            // listener, then give the delegate the recorded enabled state and the callback. If
            // setDSRefreshListener has not run yet, refreshCallback is null and
            // removeRefreshListener returns at once.
            if (activeDelegate != this) {
                setRefreshEnabled2(false);
                removeRefreshListener(refreshCallback);
                activeDelegate.setRefreshEnabled2(pullDownEnabled);
                activeDelegate.setScrollCallback(refreshCallback);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Later calls go to this layout again; the callback handed to the ancestor stays
        // registered there.
        activeDelegate = this;
    }

    @Override
    public void setDSAdapter(DsAdapterBase adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDSRefreshListener(final DataSourceView.RefreshListener listener) {
        RefreshControl delegate = activeDelegate;
        // Registered on whichever control is active at this moment; if that is this view, a later
        // attach may move it.
        delegate.setScrollCallback(refreshCallback = new ScrollCallback() {
            @Override
            public void onScrollChanged() {
                listener.onLoadMore();
            }
        });
        refreshLayout.addOnRefreshListener(new BidiSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // With load disabled, a load-more gesture is ended at once and the gesture
                // switched off, so it cannot fire again until setLoadMoreEnabled(true).
                if (loadEnabled) {
                    listener.onRefresh();
                } else {
                    loadMoreComplete();
                    setLoadMoreEnabled(false);
                }
            }
        });
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Stored for the load-more listener's check and also applied to the layout's gesture.
        loadEnabled = enabled;
        refreshLayout.setLoadEnabled(enabled);
    }

    private View findAncestorById(View originView, int hostId) {
        // Checks the view itself before walking up its parents, and returns null at the first
        // parent that is not a View, such as the window root.
        if (originView.getId() == hostId) return originView;
        ViewParent parent = originView.getParent();
        if (!(parent instanceof View)) {
            return null;
        } else {
            return findAncestorById((View) parent, hostId);
        }
    }

    private RefreshControl findDelegate(View originView, boolean skipCurrent) {
        // skipCurrent is false only on the first call, so the starting view is skipped even though
        // it is itself a RefreshControl.
        if ((originView instanceof RefreshControl) && skipCurrent) {
            return (RefreshControl) originView;
        } else {
            ViewParent parent = originView.getParent();
            if (!(parent instanceof View)) {
                return null;
            } else {
                return findDelegate((View) parent, true);
            }
        }
    }

    @Override
    public void setRefreshEnabled2(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    private void initView(Context context, AttributeSet attrs) {
        FrameLayout.inflate(getContext(), R.layout.layout_wg_refreshable_recycler_view, this);
        recyclerView = findViewById(R.id._recycler_view_);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WGRefreshDelegateRecyclerView);
            // Reads the host id (default -1) and the nearest-ancestor flag; without attrs both
            // keep their field defaults.
            pullDownHostId = typedArray.getResourceId(R.styleable.WGRefreshDelegateRecyclerView_pull_down_refresh_host, -1);
            useFirstUpRefreshView = typedArray.getBoolean(R.styleable.WGRefreshDelegateRecyclerView_use_first_up_refresh_view, false);
            typedArray.recycle();
        }
    }

    @Override
    public void setRefreshEnabled3(boolean enabled) {
        // Stored before forwarding, so an ancestor chosen on a later attach receives the same
        // state.
        pullDownEnabled = enabled;
        activeDelegate.setRefreshEnabled2(enabled);
    }

    @Override
    public boolean canScrollUp() {
        // Reports whether the last dispatched touch event was handled inside this view, not the
        // list's scroll position; onActionDown sets it back to false.
        return touchConsumed;
    }

    @Override
    public void onActionDown() {
        touchConsumed = false;
    }
}

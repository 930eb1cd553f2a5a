/*
 * A lazily shown fragment that drives a RecyclerView list from a DataLoader. parseArgs reads the
 * layout, loader, adapter class, header plugin configs and optional empty, load-more and
 * hit-bottom footer items from the arguments. On inflation it builds the adapter, adds plugin
 * headers and footers, and subscribes to event-bus events; onLazyViewReady starts the first load.
 * loadData marks a load in flight and calls the loader with the page cookie, and the result is
 * applied in onDataLoaded, which updates body items, footers and the refresh and paging switches.
 * Header heights are tracked so the empty item can fill the visible space left below them.
 */
package com.tencent.privaza.datasource;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.privaza.datasource.DataLoader.LoadResult;
import com.tencent.wegame.visibility.ThreadPool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.list.adapter.core.DsAdapterBase;
import lib.common.list.adapter.core.DsEvent2Listener;
import lib.common.list.adapter.core.DsContext;
import lib.common.list.adapter.core.DsItem;
import lib.common.list.adapter.core.DsRegistry;

public class ListFragment extends LazyFragment implements DsContext, DsEvent2Listener {

    /**
     * Layout used by the fragment; parseArgs accepts only a positive value.
     */
    protected int layoutResId;
    /**
     * Heights keyed by adapter position for header items, plus the visible list height stored
     * under the NO_POSITION key (-1); a missing entry reads as 0.
     */
    private SparseIntArray itemHeightArray = new SparseIntArray();
    /**
     * Registered only when an empty item exists. Every attached child refreshes the stored visible
     * height. Only header positions get a layout listener and a recorded height; other children
     * just trigger a recompute of the header total.
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            view.removeOnLayoutChangeListener(layoutChangeListener);
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
            itemHeightArray.put(RecyclerView.NO_POSITION, getVisibleHeight());

            int pos = refreshableRecyclerView.getRecyclerView().getChildAdapterPosition(view);
            if (pos < 0 || pos >= adapter.getHeaderItems().size()) {
                updateHeaderHeight(view);
                return;
            }

            view.addOnLayoutChangeListener(layoutChangeListener);

            itemHeightArray.put(pos, view.getHeight());
            updateHeaderHeight(view);
        }
    };
    /**
     * Keeps a header's recorded height current when it lays out again, so the empty item keeps
     * filling the space below the headers.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
            int pos = refreshableRecyclerView.getRecyclerView().getChildAdapterPosition(view);

            itemHeightArray.put(RecyclerView.NO_POSITION, getVisibleHeight());
            itemHeightArray.put(pos, view.getHeight());

            updateHeaderHeight(view);
        }
    };

    /**
     * Height the list can show on screen: the decor view height minus the top and bottom offsets
     * ViewUtils computes between the list and the decor. Example: a decor of 2000 with offsets 200
     * and 150 gives 1650. If the activity, window or decor is missing, or the decor height or the
     * result is 0 or less, the RecyclerView's own height is used.
     */
    private int getVisibleHeight() {
        Activity activity = getActivity();
        if (activity == null) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }

        Window window = activity.getWindow();
        if (window == null) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }

        int decorHeight = decorView.getHeight();
        if (decorHeight <= 0) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }

        int topOffset = ViewUtils.getMaxTopOffset(refreshableRecyclerView.getRecyclerView(), decorView);
        int bottomOffset = ViewUtils.getMaxBottomOffset(refreshableRecyclerView.getRecyclerView(), decorView);
        int visibleHeight = decorHeight - topOffset - bottomOffset;

        if (visibleHeight <= 0) {
            return refreshableRecyclerView.getRecyclerView().getHeight();
        }
        return visibleHeight;
    }

    /**
     * Last header total sent out; it starts at -1 so that the first computed total, even 0, is
     * dispatched.
     */
    private int lastHeaderHeight = -1;

    /**
     * Sums the recorded heights of header positions 0 to header count minus 1, announces a changed
     * total as _evt_header_total_height_update, and sizes the empty item to fill what remains.
     * Example: a visible height of 1650 with headers of 400 and 300 gives an empty height of 950;
     * headers taller than the visible height clamp it to 0. Both updates are posted to the view,
     * so they run after the current attach or layout callback returns.
     */
    private void updateHeaderHeight(View view) {
        int headerHeight = 0;
        for (int i = 0; i < adapter.getHeaderItems().size(); i++) {
            int height = itemHeightArray.get(i, 0);
            headerHeight += height;
        }

        if (headerHeight != lastHeaderHeight) {
            lastHeaderHeight = headerHeight;

            final int totalHeight = headerHeight;
            view.post(new Runnable() {
                @Override
                public void run() {
                    dispatchEvent("_evt_header_total_height_update", totalHeight);
                }
            });
        }

        int itemContainerHeight = itemHeightArray.get(RecyclerView.NO_POSITION, 0);
        int emptyHeight = itemContainerHeight - headerHeight;

        if (emptyHeight < 0) {
            emptyHeight = 0;
        }

        if (emptyHeight != emptyItem.getHeight()) {
            final int emptyHeightCopy = emptyHeight;

            view.post(new Runnable() {
                @Override
                public void run() {
                    emptyItem.setHeight(emptyHeightCopy);

                    // The empty item is found by its index among all adapter items, headers
                    // included.
                    adapter.notifyItemChanged(adapter.getItems().indexOf(emptyItem));
                }
            });
        }
    }

    /**
     * Each callback is ignored while the other kind of load is running. onRefresh calls loadData
     * with refresh false, which sends the stored page cookie; onLoadMore calls it with refresh
     * true, which starts over with no cookie.
     */
    private DataSourceView.RefreshListener refreshListener = new DataSourceView.RefreshListener() {
        @Override
        public void onRefresh() {
            if (loadingMore) {
                return;
            }

            loadData(false, true);
        }

        @Override
        public void onLoadMore() {
            if (refreshing) {
                return;
            }

            loadData(true, true);
        }
    };

    /**
     * Loader called by loadData; parseArgs may replace it with an instance of the class given in
     * the arguments.
     */
    protected DataLoader beanSource = new DefaultBeanSource();
    /**
     * Both are set from each successful result. hasMoreData enables paging, and pageCookie, which
     * is replaced only while more data exists, is handed to the loader on the next non-refresh
     * load.
     */
    protected boolean hasMoreData;
    protected Object pageCookie;
    protected View rootView;
    protected DataSourceView refreshableRecyclerView;
    protected Map<String, Object> params = new HashMap<>();
    protected List<ListConfig> headerConfigList = new ArrayList<>();
    protected DsAdapterBase adapter;
    /**
     * Optional footer items, created from argument classes in parseArgs; each stays null unless
     * configured.
     */
    protected HitBottomItem hitBottomItem;
    protected LoadMoreItem loadMoreItem;
    protected EmptyItem emptyItem;

    /**
     * Scroll-driven paging runs when this is set or when a load-more item exists.
     */
    protected boolean autoLoadMore;
    /**
     * Starts paging when a list using a LinearLayoutManager scrolls near its end, provided
     * canLoadMore is set.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // Calls refreshListener.onRefresh, which requests the next page unless a refresh is
        // running.
        private Runnable loadMoreRunnable = new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        };

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (!canLoadMore) {
                return;
            }
            if (!autoLoadMore && loadMoreItem == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // start loading more once the last few body items come into view
            int idx = adapter.getItemCount() - adapter.getFooterItems().size() - 3;

            // Example: 20 items with 3 footers give a threshold of 14, so showing position 14 or
            // later starts paging. Removing the runnable before posting it folds a burst of scroll
            // events into one pending run.
            if (linearLayoutManager.findLastVisibleItemPosition() >= idx) {
                recyclerView.removeCallbacks(loadMoreRunnable);
                recyclerView.post(loadMoreRunnable);
            }
        }
    };

    /**
     * Instantiated with a single Context argument in createAdapter; parseArgs can replace it.
     */
    protected Class<? extends DsAdapterBase> adapterClass = DsAdapterBase.class;

    /**
     * Plugins built from headerConfigList; each one hears about every load and every result, and
     * findPlugin searches them.
     */
    protected List<ListPlugin> plugins = new ArrayList<>();

    /**
     * canLoadMore gates scroll paging; refreshing and loadingMore mark a load in flight and are
     * cleared in onDataLoaded.
     */
    protected boolean canLoadMore = false;
    protected boolean refreshing = false;
    protected boolean loadingMore = false;
    protected boolean alwaysDisallowPullDown;

    /**
     * Context values stored before the adapter exists; buildAdapter copies them into the adapter,
     * and later reads and writes go to the adapter.
     */
    private Map<String, Object> contextData = new HashMap<>();
    protected UriHandler toastHandler = new DefaultToastShower();

    @Override
    protected int getLayoutResId() {
        return layoutResId;
    }

    /**
     * Removes the listeners added in onViewInflated, under the same emptyItem condition used
     * there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (refreshableRecyclerView != null) {
            refreshableRecyclerView.getRecyclerView().removeOnScrollListener(scrollListener);

            if (emptyItem != null) {
                refreshableRecyclerView.getRecyclerView().removeOnChildAttachStateChangeListener(childAttachListener);
            }
        }
    }

    /**
     * First display: pull-down and paging stay off until a result arrives, the empty item is
     * activated, and the first load runs with refresh true.
     */
    @Override
    protected void onLazyViewReady() {
        super.onLazyViewReady();

        refreshableRecyclerView.setRefreshEnabled3(false);
        canLoadMore = false;
        refreshableRecyclerView.setLoadMoreEnabled(false);

        if (emptyItem != null) {
            emptyItem.activate();
        }

        adapter.notifyDataSetChanged();

        loadData(true, false);
    }

    /**
     * Appends footers in a fixed order: empty item, load-more item, hit-bottom item, then the
     * createInitialItems results. Each item's class is registered with DsRegistry before the item
     * is added.
     */
    protected void registerPlugins() {
        if (emptyItem != null) {
            DsRegistry.getInstance().register(emptyItem.getClass());

            adapter.addFooterItem(emptyItem);
        }

        if (loadMoreItem != null) {
            DsRegistry.getInstance().register(loadMoreItem.getClass());

            adapter.addFooterItem(loadMoreItem);
        }

        if (hitBottomItem != null) {
            DsRegistry.getInstance().register(hitBottomItem.getClass());

            adapter.addFooterItem(hitBottomItem);
        }

        List<DsItem> dsItems = createInitialItems();
        for (DsItem item : dsItems) {
            DsRegistry.getInstance().register(item.getClass());

            adapter.addFooterItem(item);
        }
    }

    /**
     * Adds each item from createDynamicItems as a header, registering its class first.
     */
    protected void addDynamicItems() {
        List<DsItem> items = createDynamicItems();

        for (DsItem item : items) {
            DsRegistry.getInstance().register(item.getClass());

            adapter.addHeaderItem(item);
        }
    }

    /**
     * Hook for extra footer items; it returns none by default.
     */
    protected List<DsItem> createInitialItems() {
        return new ArrayList<>();
    }

    /**
     * Builds one plugin per header config and keeps it in plugins so that loads and results reach
     * it. Each plugin's item gets a context that reads the config's extras before the fragment's
     * data.
     */
    protected List<DsItem> createDynamicItems() {
        List<DsItem> items = new ArrayList<>();
        for (ListConfig cfg : headerConfigList) {
            ListPlugin plugin = cfg.createPlugin();
            plugins.add(plugin);
            items.add(plugin.createItem(ListFragment.this, new BundleDataSource(ListFragment.this, cfg.extras)));
        }

        return items;
    }

    protected DsAdapterBase createAdapter() {
        return ViewUtils.createInstanceWithArgs(adapterClass, new Class[]{Context.class}, getContext());
    }

    /**
     * Subscribes this fragment to the events handled in onEvent2; it needs the adapter's event
     * bus, so it runs after buildAdapter.
     */
    protected void registerEvents() {
        registerEvent("_evt_pull_down_to_refresh");
        registerEvent("_evt_center_loading_to_refresh");

        registerEvent("_evt_notify_data_set_changed");
        registerEvent("_evt_notify_item_changed");
        registerEvent("_evt_notify_item_changed_by_pos");
        registerEvent("_evt_notify_item_changed_by_item");
        registerEvent("_evt_notify_item_changed_by_selected_item");

        registerEvent("_evt_set_context_data");
        registerEvent("_evt_notify_header_refresh_by_clazz");
    }

    /**
     * Does nothing without an adapter. RecyclerView throws if it is notified while computing a
     * layout, which is why that case is deferred.
     */
    protected void refreshAdapter() {
        if (adapter == null) {
            return;
        }

        RecyclerView recyclerView = refreshableRecyclerView.getRecyclerView();
        // While a layout is being computed, the notify is posted to run later instead of immediately.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The arguments that set this list up with the page's params: the default list's config
     * with them. Lists that bring their own loader and items build theirs.
     */
    public Bundle createDsBundle(Bundle params) {
        return new DataSourceConfig.Builder(com.tencent.wegame.framework.dslist.WGDSList.getDefault()).setParams(params).build().toBundle();
    }

    /**
     * Fills the new adapter's context data in this order: every fragment argument, the parsed
     * params, four empty ValueHolder providers under _ctx_ keys, then the values stored before the
     * adapter existed.
     */
    protected DsAdapterBase buildAdapter() {
        DsAdapterBase adapter = createAdapter();

        Bundle bundle = getArguments();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                adapter.putContextData(key, bundle.get(key));
            }
        }

        adapter.putContextData(params);
        adapter.putContextData("_ctx_header_total_height_provider", new ValueHolder<Integer>() {
        });
        adapter.putContextData("_ctx_header_size_provider", new ValueHolder<Integer>() {
        });
        adapter.putContextData("_ctx_body_size_provider", new ValueHolder<Integer>() {
        });
        adapter.putContextData("_ctx_footer_size_provider", new ValueHolder<Integer>() {
        });

        adapter.putContextData(contextData);

        return adapter;
    }

    public DsAdapterBase getAdapter() {
        return adapter;
    }

    /**
     * Returns false when the super call fails, when _ds_layout_res_id is missing or not positive,
     * or on any exception. Class-valued entries are used only when they really are Class objects.
     * A loader or toast handler that fails to instantiate leaves the default in place. Footer
     * items are built with the current Context.
     */
    @Override
    protected boolean parseArgs(Bundle args) {
        if (!super.parseArgs(args)) {
            return false;
        }

        try {
            int resId = args.getInt("_ds_layout_res_id");
            if (resId <= 0) {
                Log.e(TAG, String.format("[parseArgs] INVALID: args[%s]=%s", "_ds_layout_res_id", resId));
                return false;
            }
            layoutResId = resId;

            Serializable clazzBeanSource = args.getSerializable("_ds_bean_source_clazz");
            if (clazzBeanSource instanceof Class) {
                DataLoader loader = (DataLoader) ViewUtils.createInstance((Class) clazzBeanSource);
                if (loader != null) {
                    beanSource = loader;
                }
            }

            // Each _ds_params entry goes into params, which buildAdapter later hands to the
            // adapter.
            Bundle paramsBundle = args.getBundle("_ds_params");
            if (paramsBundle != null) {
                for (String key : paramsBundle.keySet()) {
                    params.put(key, paramsBundle.get(key));
                }
            }

            // Header plugin configs; their plugins and items are created during onViewInflated.
            ArrayList<ListConfig> cfgList = args.getParcelableArrayList("_ds_header_cfg_list");
            if (cfgList != null) {
                headerConfigList.addAll(cfgList);
            }

            Serializable clazzEmptyView = args.getSerializable("_ds_empty_item_clazz");
            if (clazzEmptyView instanceof Class) {
                emptyItem = (EmptyItem) ViewUtils.createInstanceWithArgs((Class) clazzEmptyView, new Class[]{Context.class}, getContext());
            }

            Serializable clazzHitBottomView = args.getSerializable("_ds_hit_bottom_clazz");
            if (clazzHitBottomView instanceof Class) {
                hitBottomItem = (HitBottomItem) ViewUtils.createInstanceWithArgs((Class) clazzHitBottomView, new Class[]{Context.class}, getContext());
            }

            Serializable clazzLoadMoreView = args.getSerializable("_ds_load_more_clazz");
            if (clazzLoadMoreView instanceof Class) {
                loadMoreItem = (LoadMoreItem) ViewUtils.createInstanceWithArgs((Class) clazzLoadMoreView, new Class[]{Context.class}, getContext());
            }

            Serializable clazzAdapter = args.getSerializable("_bean_adapter_clazz");
            if (clazzAdapter instanceof Class) {
                adapterClass = (Class) clazzAdapter;
            }

            Serializable clazzToast = args.getSerializable("_ds_toast");
            if (clazzToast instanceof Class) {
                UriHandler toastHandler = (UriHandler) ViewUtils.createInstance((Class) clazzToast);
                if (toastHandler != null) {
                    this.toastHandler = toastHandler;
                }
            }

            autoLoadMore = args.getBoolean("_ds_auto_load_more", false);
            alwaysDisallowPullDown = args.getBoolean("_ds_always_disallow_pull_down", false);

            return true;
        } catch (Exception e) {
            Log.e(TAG, String.format("[parseArgs] EXCEPTION: e=%s", e));
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Dropped silently while no adapter exists.
     */
    protected void dispatchEvent(String eventName, Object event) {
        if (adapter == null) {
            return;
        }

        adapter.getEventBus().dispatch(this, eventName, event);
    }

    protected void registerEvent(String eventName) {
        adapter.getEventBus().register(eventName, this);
    }

    /**
     * Order matters here: the adapter must exist before the header items, footer items and event
     * registration, and it is attached to the view last. Each listener is removed before it is
     * added, so a second inflation does not register it twice.
     */
    @Override
    protected void onViewInflated(View rootView) {
        super.onViewInflated(rootView);

        this.rootView = rootView;
        refreshableRecyclerView = (DataSourceView) rootView.findViewById(R.id._refreshable_recycler_view_);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshableRecyclerView.getRecyclerView().setLayoutManager(manager);
        refreshableRecyclerView.getRecyclerView().removeOnScrollListener(scrollListener);
        refreshableRecyclerView.getRecyclerView().addOnScrollListener(scrollListener);

        if (emptyItem != null) {
            refreshableRecyclerView.getRecyclerView().removeOnChildAttachStateChangeListener(childAttachListener);
            refreshableRecyclerView.getRecyclerView().addOnChildAttachStateChangeListener(childAttachListener);
        }

        refreshableRecyclerView.setDSRefreshListener(refreshListener);

        adapter = buildAdapter();

        addDynamicItems();

        registerPlugins();
        registerEvents();

        refreshableRecyclerView.setDSAdapter(adapter);
    }

    /**
     * Applies one load result. Plugins see it first. Then the in-flight flag is cleared and a
     * load-more item is reset or shows an error with a retry. Body items are replaced on refresh
     * or appended otherwise, and the footers and the refresh and paging switches follow the new
     * body size. A toast shows a non-empty error message only when neither the load-more item nor
     * the empty item displayed the error.
     */
    public void onDataLoaded(boolean refresh, boolean centerLoading, final int ret, final String msg, LoadResult result) {
        for (ListPlugin plugin : plugins) {
            plugin.onDataLoaded(refresh, centerLoading, ret, msg, result);
        }

        boolean errorAlreadyHandled = false;

        if (refresh) {
            refreshableRecyclerView.showError();
            refreshing = false;
        } else {
            refreshableRecyclerView.loadMoreComplete();
            loadingMore = false;
            if (loadMoreItem != null) {
                if (ret == 0) {
                    loadMoreItem.reset();
                } else {
                    errorAlreadyHandled = true;
                    // The retry calls loadData with refresh false, repeating the page request with
                    // the same cookie.
                    loadMoreItem.showError(ret, msg, new Runnable() {
                        @Override
                        public void run() {
                            loadData(false, true);
                        }
                    });
                }
                adapter.notifyItemChanged(adapter.getItems().indexOf(loadMoreItem));
            }
        }

        // A failed result leaves the body items untouched.
        if (ret == 0) {
            hasMoreData = result.hasMore;
            if (hasMoreData) {
                // The cookie from the last page that reported more is kept, so a final page does
                // not clear it.
                pageCookie = result.data;
            }

            if (refresh) {
                // Body positions start after the headers, and the notifications are sized from the
                // old and new counts. With 2 headers, 5 old items and 3 new ones, positions 2 to 4
                // change and 2 items from position 5 are removed. Going from 0 items to any number
                // redraws everything.
                int headerFooterCount = adapter.getHeaderItems().size();
                int oldCount = adapter.getBodyItems().size();

                List<?> data = result.items;

                int newDataCount = data.size();

                adapter.clearBodyItems();

                adapter.addBodyItems(data, new HeaderTitleProvider(result));

                if (oldCount > newDataCount) {
                    adapter.notifyItemRangeChanged(headerFooterCount, newDataCount);
                    adapter.notifyItemRangeRemoved(headerFooterCount + newDataCount, oldCount - newDataCount);
                } else if (oldCount < newDataCount) {
                    if (oldCount == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeChanged(headerFooterCount, oldCount);
                        adapter.notifyItemRangeInserted(headerFooterCount + oldCount, newDataCount - oldCount);
                    }
                } else {
                    adapter.notifyItemRangeChanged(headerFooterCount, newDataCount);
                }
            } else {
                // New items go after the existing body: with 2 headers and 10 items, insertion
                // starts at position 12.
                int headerFooterCount = adapter.getHeaderItems().size();
                int oldCount = adapter.getBodyItems().size();

                List<?> data = result.items;

                adapter.addBodyItems(data, new HeaderTitleProvider(result));

                adapter.notifyItemRangeInserted(headerFooterCount + oldCount, result.items.size());
            }
        }

        // With no body items, paging is switched off and the empty item shows the result code and
        // message, which counts as the error display.
        if (adapter.getBodyItems().isEmpty()) {
            refreshableRecyclerView.setRefreshEnabled3(!alwaysDisallowPullDown);
            canLoadMore = false;
            refreshableRecyclerView.setLoadMoreEnabled(false);

            if (emptyItem != null) {
                emptyItem.showAt(ret, msg);

                adapter.notifyItemChanged(adapter.getItems().indexOf(emptyItem));

                errorAlreadyHandled = true;
            }
        } else {
            refreshableRecyclerView.setRefreshEnabled3(!alwaysDisallowPullDown);

            // When a load-more item exists, DataSourceView's own load-more stays off and paging
            // comes from the scroll listener through canLoadMore.
            if (loadMoreItem == null) {
                refreshableRecyclerView.setLoadMoreEnabled(hasMoreData);
            } else {
                refreshableRecyclerView.setLoadMoreEnabled(false);
            }

            canLoadMore = hasMoreData;

            if (emptyItem != null) {
                emptyItem.deactivate();
                adapter.notifyItemChanged(adapter.getItems().indexOf(emptyItem));
            }
        }

        if (!errorAlreadyHandled && ret != 0) {
            Context context = getContext();
            if (context != null) {
                if (!TextUtils.isEmpty(msg)) {
                    toastHandler.handleUri(context, msg);
                }
            }
        }

        // The hit-bottom item is active only when items exist and no more pages remain.
        if (hitBottomItem != null) {
            hitBottomItem.setActive(!adapter.getBodyItems().isEmpty() && !hasMoreData);
            adapter.notifyItemChanged(adapter.getItems().indexOf(hitBottomItem));
        }
    }

    /**
     * Reads from the adapter's context once the adapter exists, and from the locally stored values
     * before that.
     */
    @SuppressWarnings({"TypeParameterUnusedInFormals", "unchecked"})
    @Override
    public <T> T getData(String key) {
        if (adapter != null) {
            return adapter.getContextData(key);
        }

        return (T) contextData.get(key);
    }

    /**
     * Writes go where getData reads, so a value put here is visible at once.
     */
    protected void putContextData(String key, Object data) {
        if (adapter != null) {
            adapter.putContextData(key, data);
        } else {
            contextData.put(key, data);
        }
    }

    /**
     * Handles the registered bus events. A list-shaped event is ignored unless its first element
     * has the expected type; an optional second element is passed on as the change payload.
     */
    @Override
    public void onEvent2(Object source, String eventName, Object event) {
        switch (eventName) {
            // A Boolean true, or any value that is not a Boolean, ends the refresh indicator;
            // false calls onLoadMore instead.
            case "_evt_pull_down_to_refresh": {
                if (event instanceof Boolean) {
                    if ((boolean) event) {
                        refreshableRecyclerView.refreshComplete();
                    } else {
                        refreshListener.onLoadMore();
                    }
                } else {
                    refreshableRecyclerView.refreshComplete();
                }
                break;
            }
            // Starts again from an empty body: body items are cleared, pull-down and paging are
            // disabled, the empty item is reactivated and the list reloads with refresh true.
            case "_evt_center_loading_to_refresh": {
                adapter.clearBodyItems();

                refreshableRecyclerView.setRefreshEnabled3(false);
                canLoadMore = false;
                refreshableRecyclerView.setLoadMoreEnabled(false);

                if (emptyItem != null) {
                    emptyItem.activate();
                }

                refreshAdapter();

                loadData(true, false);
                break;
            }
            case "_evt_notify_data_set_changed": {
                refreshAdapter();
                break;
            }
            // The source item is matched by identity among all adapter items; an item not in the
            // list is ignored.
            case "_evt_notify_item_changed": {
                if (!(source instanceof DsItem)) {
                    break;
                }

                DsItem dsItem = (DsItem) source;
                int pos = RecyclerView.NO_POSITION;
                for (int i = 0, len = adapter.getItems().size(); i < len; i++) {
                    DsItem item = adapter.getItems().get(i);
                    if (item == dsItem) {
                        pos = i;
                        break;
                    }
                }

                if (pos >= 0) {
                    notifyItemChanged(pos, event);
                }
                break;
            }
            // The event is [position, optional payload]; a negative position is ignored.
            case "_evt_notify_item_changed_by_pos": {
                if (!(event instanceof List)) {
                    break;
                }

                List args = (List) event;
                int size = args.size();
                if (size <= 0) {
                    break;
                }

                if (!(args.get(0) instanceof Integer)) {
                    break;
                }

                int pos = (int) args.get(0);
                if (pos < 0) {
                    break;
                }

                Object payload = size > 1 ? args.get(1) : null;
                notifyItemChanged(pos, payload);

                break;
            }
            // The event is [item, optional payload]; the item is matched by identity, and one not
            // in the list is ignored.
            case "_evt_notify_item_changed_by_item": {
                if (!(event instanceof List)) {
                    break;
                }

                List args = (List) event;
                int size = args.size();
                if (size <= 0) {
                    break;
                }

                if (!(args.get(0) instanceof DsItem)) {
                    break;
                }

                DsItem dsItem = (DsItem) args.get(0);
                int pos = RecyclerView.NO_POSITION;
                List<DsItem> dsItems = adapter.getItems();
                for (int i = 0, len = dsItems.size(); i < len; i++) {
                    DsItem item = dsItems.get(i);
                    if (item == dsItem) {
                        pos = i;
                        break;
                    }
                }
                if (pos < 0) {
                    break;
                }

                Object payload = size > 1 ? args.get(1) : null;
                notifyItemChanged(pos, payload);

                break;
            }
            // The event is [Predicate, optional payload]; only the first matching item is
            // notified.
            case "_evt_notify_item_changed_by_selected_item": {
                if (!(event instanceof List)) {
                    break;
                }

                List args = (List) event;
                int size = args.size();
                if (size <= 0) {
                    break;
                }

                if (!(args.get(0) instanceof Predicate)) {
                    break;
                }

                Predicate predicate = (Predicate) args.get(0);
                List<DsItem> dsItems = adapter.getItems();
                int pos = RecyclerView.NO_POSITION;
                for (int i = 0, len = dsItems.size(); i < len; i++) {
                    DsItem item = dsItems.get(i);
                    if (predicate.test(item)) {
                        pos = i;
                        break;
                    }
                }
                if (pos < 0) {
                    break;
                }

                Object payload = size > 1 ? args.get(1) : null;
                notifyItemChanged(pos, payload);

                break;
            }
            // Merges the map into the context data, like setContextData.
            case "_evt_set_context_data": {
                if (!(event instanceof Map)) {
                    break;
                }

                setContextData((Map<String, Object>) event);

                break;
            }
            // The event is [plugin class, refresh defaulting to true, centerLoading defaulting to
            // false]. Only that plugin's onLoad runs; the loader is not called.
            case "_evt_notify_header_refresh_by_clazz": {
                if (!(event instanceof List)) {
                    break;
                }

                List data = (List) event;
                int size = data.size();
                if (size <= 0) {
                    break;
                }
                Object cls = data.get(0);
                if (!(cls instanceof Class)) {
                    break;
                }
                ListPlugin plugin = findPlugin((Class) cls);
                if (plugin == null) {
                    break;
                }

                boolean refresh = (size > 1 && data.get(1) instanceof Boolean) ? (boolean) data.get(1) : true;
                boolean centerLoading = size > 2 && (data.get(2) instanceof Boolean) && (boolean) data.get(2);
                plugin.onLoad(refresh, centerLoading);
                break;
            }
        }
    }

    /**
     * Uses the same deferral rule as refreshAdapter, for a single position.
     */
    protected void notifyItemChanged(int pos, Object payload) {
        if (adapter == null) {
            return;
        }

        RecyclerView recyclerView = refreshableRecyclerView.getRecyclerView();
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(pos, payload);
                }
            });
        } else {
            adapter.notifyItemChanged(pos, payload);
        }
    }

    /**
     * Returns the first plugin that is an instance of cls, so a superclass or interface also
     * matches its implementations; returns null when none matches.
     */
    protected ListPlugin findPlugin(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        for (int i = 0; i < plugins.size(); i++) {
            ListPlugin plugin = plugins.get(i);
            if (cls.isInstance(plugin)) {
                return plugin;
            }
        }

        return null;
    }

    /**
     * Plugins are told first, the matching in-flight flag is set, and a load-more item shows its
     * loading state. A refresh passes a null cookie; any other load sends the last page cookie.
     */
    protected void loadData(boolean refresh, boolean centerLoading) {
        for (ListPlugin plugin : plugins) {
            plugin.onLoad(refresh, centerLoading);
        }

        if (refresh) {
            refreshing = true;
        } else {
            loadingMore = true;
            if (loadMoreItem != null) {
                loadMoreItem.showLoading();
                adapter.notifyItemChanged(adapter.getItems().indexOf(loadMoreItem));
            }
        }
        beanSource.load(adapter, refresh, centerLoading, refresh ? null : pageCookie, (code, msg, result) -> {
            // The result is applied through ThreadPool.post rather than inside the loader's
            // callback itself.
            ThreadPool.post(() -> {
                // 此时可能已经destroy了
                if (alreadyDestroyed()) {
                    return;
                }
                onDataLoaded(refresh, centerLoading, code, msg, result);
            });
        });
    }

    /**
     * A null map is ignored. Otherwise the entries go to the adapter or, before it exists, to the
     * local map that buildAdapter copies.
     */
    protected void setContextData(Map<String, Object> data) {
        if (data == null) {
            return;
        }

        if (adapter != null) {
            adapter.putContextData(data);
        } else {
            this.contextData.putAll(data);
        }
    }

    /**
     * Context given to a header plugin's item: a key found in the config extras wins, and any
     * other key falls through to the fragment's getData.
     */
    private static class BundleDataSource implements DsContext {

        private final ListFragment fragment;
        private final Bundle extras;

        private BundleDataSource(ListFragment fragment, Bundle extras) {
            this.fragment = fragment;
            this.extras = extras;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getData(String key) {
            if (extras.containsKey(key)) {
                return (T) extras.get(key);
            }

            return fragment.getData(key);
        }
    }

    /**
     * Gives each body item the title stored for it in the result's messages map.
     */
    private static class HeaderTitleProvider implements DsAdapterBase.TitleProvider {

        private LoadResult result;

        public HeaderTitleProvider(LoadResult result) {
            this.result = result;
        }

        @Override
        public String getTitle(Object data) {
            return result.messages.get(data);
        }
    }
}

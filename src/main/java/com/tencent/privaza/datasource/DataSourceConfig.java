/*
 * Describes how a data-source list is set up: its layout resource, the DataLoader class that
 * fetches rows, extra params, header plugin configs, the classes for the empty, hit-bottom,
 * load-more, adapter and toast parts, and three behaviour flags. Builder gathers the values
 * through chained setters, and build() passes them to the constructor, which keeps them in final
 * fields. fillBundle flattens the config into an Android Bundle under fixed string keys so it can
 * travel as arguments, storing classes as Serializable values and header configs as a Parcelable
 * list.
 */
package com.tencent.privaza.datasource;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import lib.common.list.adapter.core.DsAdapterBase;

public class DataSourceConfig {

    public final int layoutResId;
    public final Class<? extends DataLoader> beanSourceClazz;
    public final Bundle params;
    public final List<ListConfig> headerConfigs;
    public final Class<? extends EmptyItem> emptyItemClazz;
    public final Class<? extends HitBottomItem> hitBottomClazz;
    public final Class<? extends LoadMoreItem> loadMoreClazz;
    public final Class<? extends DsAdapterBase> beanAdapterClazz;
    public final Class<? extends UriHandler> toastClazz;
    public final boolean autoLoadMore;
    public final boolean alwaysDisallowPullDown;
    public final boolean lazyLoadFlag;


    /**
     * Stores each argument as given with no copying, so params and headerConfigs stay shared with
     * whoever passed them in.
     */
    public DataSourceConfig(int layoutResId, Class<? extends DataLoader> beanSourceClazz, Bundle params, List<ListConfig> headerConfigs, Class<? extends EmptyItem> emptyItemClazz, Class<? extends HitBottomItem> hitBottomClazz, Class<? extends LoadMoreItem> loadMoreClazz, Class<? extends DsAdapterBase> beanAdapterClazz, Class<? extends UriHandler> toastClazz, boolean autoLoadMore, boolean alwaysDisallowPullDown, boolean lazyLoadFlag) {
        this.layoutResId = layoutResId;
        this.beanSourceClazz = beanSourceClazz;
        this.params = params;
        this.headerConfigs = headerConfigs;
        this.emptyItemClazz = emptyItemClazz;
        this.hitBottomClazz = hitBottomClazz;
        this.loadMoreClazz = loadMoreClazz;
        this.beanAdapterClazz = beanAdapterClazz;
        this.toastClazz = toastClazz;
        this.autoLoadMore = autoLoadMore;
        this.alwaysDisallowPullDown = alwaysDisallowPullDown;
        this.lazyLoadFlag = lazyLoadFlag;
    }

    /**
     * Writes into args, or into a new Bundle when args is null, and returns that same Bundle,
     * overwriting any keys already there. Layout id, loader class and the three flags are always
     * written; each optional part is written only when non-null, so a reader must treat a missing
     * key as unset.
     */
    public Bundle fillBundle(Bundle args) {
        if (args == null) {
            args = new Bundle();
        }

        args.putInt("_ds_layout_res_id", layoutResId);
        args.putSerializable("_ds_bean_source_clazz", beanSourceClazz);
        if (params != null) {
            args.putBundle("_ds_params", params);
        }
        if (headerConfigs != null) {
            // putParcelableArrayList needs an ArrayList, so the list is copied; the copy still
            // holds the same ListConfig objects.
            args.putParcelableArrayList("_ds_header_cfg_list", new ArrayList<>(headerConfigs));
        }
        if (emptyItemClazz != null) {
            args.putSerializable("_ds_empty_item_clazz", emptyItemClazz);
        }
        if (hitBottomClazz != null) {
            args.putSerializable("_ds_hit_bottom_clazz", hitBottomClazz);
        }
        if (loadMoreClazz != null) {
            args.putSerializable("_ds_load_more_clazz", loadMoreClazz);
        }
        if (beanAdapterClazz != null) {
            // This key lacks the _ds_ prefix the other keys use, so readers must look it up
            // exactly as written.
            args.putSerializable("_bean_adapter_clazz", beanAdapterClazz);
        }

        if (toastClazz != null) {
            args.putSerializable("_ds_toast", toastClazz);
        }

        args.putBoolean("_ds_auto_load_more", autoLoadMore);
        args.putBoolean("_ds_always_disallow_pull_down", alwaysDisallowPullDown);
        args.putBoolean("_ds_lazy_load_flag", lazyLoadFlag);

        return args;
    }

    /**
     * Same as fillBundle on a fresh Bundle.
     */
    public Bundle toBundle() {
        return fillBundle(null);
    }


    /**
     * Every setter returns this for chaining. There is no setter for beanAdapterClazz or
     * lazyLoadFlag, so they stay null and false unless the copy constructor brings them in from an
     * existing config.
     */
    public static class Builder {
        protected int layoutResId;
        protected Class<? extends DataLoader> beanSourceClazz;
        protected Bundle params;
        protected List<ListConfig> headerConfigs;
        protected Class<? extends EmptyItem> emptyItemClazz;
        protected Class<? extends HitBottomItem> hitBottomClazz;
        protected Class<? extends LoadMoreItem> loadMoreClazz;
        protected Class<? extends DsAdapterBase> beanAdapterClazz;
        protected Class<? extends UriHandler> toastClazz;
        protected boolean autoLoadMore;
        protected boolean alwaysDisallowPullDown;
        protected boolean lazyLoadFlag;


        /**
         * Only the layout id is set; every other field keeps its Java default of null or false.
         */
        public Builder(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        /**
         * Copies by reference, so when cfg has a header list, addHeaderConfig on this builder also
         * appends to cfg.headerConfigs.
         */
        public Builder(DataSourceConfig cfg) {
            this.layoutResId = cfg.layoutResId;
            this.beanSourceClazz = cfg.beanSourceClazz;
            this.params = cfg.params;
            this.headerConfigs = cfg.headerConfigs;
            this.emptyItemClazz = cfg.emptyItemClazz;
            this.hitBottomClazz = cfg.hitBottomClazz;
            this.loadMoreClazz = cfg.loadMoreClazz;
            this.beanAdapterClazz = cfg.beanAdapterClazz;
            this.toastClazz = cfg.toastClazz;
            this.autoLoadMore = cfg.autoLoadMore;
            this.alwaysDisallowPullDown = cfg.alwaysDisallowPullDown;
            this.lazyLoadFlag = cfg.lazyLoadFlag;
        }

        public Builder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setEmptyItemClazz(Class<? extends EmptyItem> emptyItemClazz) {
            this.emptyItemClazz = emptyItemClazz;
            return this;
        }

        public Builder addHeaderItem(Class<? extends ListPlugin> pluginClazz) {
            addHeaderConfig(new ListConfig(pluginClazz));
            return this;
        }

        public Builder setHitBottomClazz(Class<? extends HitBottomItem> hitBottomClazz) {
            this.hitBottomClazz = hitBottomClazz;
            return this;
        }

        public Builder setLoadMoreClazz(Class<? extends LoadMoreItem> loadMoreClazz) {
            this.loadMoreClazz = loadMoreClazz;
            return this;
        }

        public Builder setToastClazz(Class<? extends UriHandler> toastClazz) {
            this.toastClazz = toastClazz;
            return this;
        }

        public Builder setBeanSourceClazz(Class<? extends DataLoader> beanSourceClazz) {
            this.beanSourceClazz = beanSourceClazz;
            return this;
        }

        public Builder setParams(Bundle params) {
            this.params = params;
            return this;
        }

        /**
         * Creates the list on first use; headers keep the order they were added in, and duplicates
         * are kept.
         */
        public Builder addHeaderConfig(ListConfig headerConfig) {
            if (this.headerConfigs == null) {
                this.headerConfigs = new ArrayList<>();
            }
            this.headerConfigs.add(headerConfig);
            return this;
        }

        public Builder addHeaderItemWithBundle(Class<? extends ListPlugin> pluginClazz, Bundle bundle) {
            addHeaderConfig(new ListConfig(pluginClazz, bundle));
            return this;
        }

        public Builder setAutoLoadMore(boolean autoLoadMore) {
            this.autoLoadMore = autoLoadMore;
            return this;
        }

        public Builder setAlwaysDisallowPullDown(boolean alwaysDisallowPullDown) {
            this.alwaysDisallowPullDown = alwaysDisallowPullDown;
            return this;
        }

        /**
         * Hands over the builder's own headerConfigs list, so later addHeaderConfig calls on this
         * builder also change the built config.
         */
        public DataSourceConfig build() {
            return new DataSourceConfig(layoutResId, beanSourceClazz, params, headerConfigs, emptyItemClazz, hitBottomClazz, loadMoreClazz, beanAdapterClazz, toastClazz, autoLoadMore, alwaysDisallowPullDown, lazyLoadFlag);
        }
    }
}

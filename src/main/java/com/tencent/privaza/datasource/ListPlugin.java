/*
 * Hooks ListFragment calls on a header plugin: createItem builds its header item (null by
 * default), onLoad runs before each load, and onDataLoaded receives every result.
 */
package com.tencent.privaza.datasource;

import com.tencent.privaza.datasource.DataLoader.LoadResult;

import lib.common.list.adapter.core.DsContext;
import lib.common.list.adapter.core.DsItem;

public interface ListPlugin {

    default DsItem createItem(ListFragment fragment, DsContext dsContext) {
        return null;
    }

    default void onLoad(boolean refresh, boolean centerLoading) {
    }

    void onDataLoaded(boolean refresh, boolean centerLoading, int ret, String msg, LoadResult result);
}

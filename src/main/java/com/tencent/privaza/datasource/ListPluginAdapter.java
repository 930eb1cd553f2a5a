/*
 * Gives ListPlugin implementations empty onLoad and onDataLoaded bodies, so a subclass overrides
 * only the hooks it needs.
 */
package com.tencent.privaza.datasource;

import com.tencent.privaza.datasource.DataLoader.LoadResult;

public abstract class ListPluginAdapter implements ListPlugin {

    @Override
    public void onLoad(boolean refresh, boolean centerLoading) {
    }

    @Override
    public void onDataLoaded(boolean refresh, boolean centerLoading, int ret, String msg, LoadResult result) {
    }
}

/*
 * Serves as the list's default loader: each load call at once reports code 0, an empty message and
 * a fresh LoadResult, and never reads the context or cookie.
 */
package com.tencent.privaza.datasource;

import com.tencent.privaza.datasource.DataLoader.Callback2;
import com.tencent.privaza.datasource.DataLoader.LoadResult;

import lib.common.list.adapter.core.DsContext;

public class DefaultBeanSource implements DataLoader {
    @Override
    public void load(DsContext dsContext, boolean isRefresh, boolean centerLoading, Object cookie, final Callback2<LoadResult> callback) {
        callback.onResult(0, "", new LoadResult());
    }
}

/*
 * Declares a scroll-callback setter, a refresh toggle and the calls that end a refresh or a load.
 */
package com.tencent.wegame.framework.dslist;

public interface RefreshControl {
    void setScrollCallback(ScrollCallback callback);
    void setRefreshEnabled2(boolean enable);

    void finishRefresh();
    void finishLoad();
}

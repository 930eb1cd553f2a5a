/*
 * Declares a single no-argument hook, onScrollChanged, for scroll-change notifications.
 */
package com.tencent.wegame.framework.dslist;

public interface ScrollCallback {
    void onScrollChanged();
}

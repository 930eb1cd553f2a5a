/*
 * Lets a ValueHolder register its two callbacks as event interceptors.
 */
package com.tencent.wegame.core.state;

import app.viewcontroller.EventInterceptor;

public interface ValueSource {
    void addListener(EventInterceptor interceptor);
}

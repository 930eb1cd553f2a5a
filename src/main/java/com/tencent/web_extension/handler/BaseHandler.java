/*
 * Default plugin behaviour: not sync-supported, so addHandler never lets it replace an existing
 * mapping, and empty lifecycle hooks.
 */
package com.tencent.web_extension.handler;

import com.tencent.web_extension.events.JsPlugin;

/**
 * 抽象实体处理器基础类
 */

public abstract class BaseHandler implements JsPlugin {

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }
}

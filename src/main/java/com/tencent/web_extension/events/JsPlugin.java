/*
 * Plugin contract: declares its event names, whether synchronous calls are supported, and handles
 * each event, reporting results through a JsCallback.
 */
package com.tencent.web_extension.events;

import org.json.JSONObject;

public interface JsPlugin extends PluginLifecycle {
    String[] getEventNames();
    
    boolean isSyncSupported();
    
    void handleEvent(String event, JSONObject message, JsCallback callback);
}

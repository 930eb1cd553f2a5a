/*
 * Receives calls from the JavaScript bridge: asynchronous invocations with a callback id,
 * publishes to views, and synchronous invocations that return a string.
 */
package com.tencent.web_extension.events;

public interface JsInvokeListener {
    void dispatchInvoke(String cmd, String msg, String callback);
    void publish(String viewId, String dataJson);
    void publishToViews(String msg, String viewId, String dataJson);
    
    String invokeSync(String cmd, String msg);
}

/*
 * Receives a plugin event's outcome: success data, or error data with a message, plus a completion
 * signal.
 */
package com.tencent.web_extension.events;

import org.json.JSONObject;

public interface JsCallback {
    void onSuccess(JSONObject data);
    void onError(JSONObject data, String errMsg);
    void onComplete();
}

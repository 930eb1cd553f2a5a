/*
 * Handles the single setEnableDebug event from JS by turning WebView contents debugging on or off
 * according to the enableDebug flag in the request data, then answering through the JS callback.
 */
package com.tencent.web_extension.debug;

import android.content.Context;
import android.os.Build;

import com.tencent.smtt.sdk.WebView;
import com.tencent.web_extension.handler.ContextHandler;
import com.tencent.web_extension.events.JsCallback;

import org.json.JSONObject;

public class DebugApi extends ContextHandler {

    public DebugApi(Context context) {
        super(context);
    }

    @Override
    public void handleEvent(String event, JSONObject data, JsCallback callback) {
        // optBoolean gives false when the key is missing, so a request without the flag turns
        // debugging off.
        boolean enableDebug = data.optBoolean("enableDebug");
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(enableDebug);
            callback.onSuccess(null);
        } else {
            callback.onComplete();
        }
    }

    @Override
    public String[] getEventNames() {
        return new String[]{
                "setEnableDebug"
        };
    }

}

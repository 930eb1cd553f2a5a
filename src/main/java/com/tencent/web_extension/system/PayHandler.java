package com.tencent.web_extension.system;

import android.content.Context;

import com.tencent.web_extension.events.JsCallback;
import com.tencent.web_extension.handler.ContextHandler;

import org.json.JSONObject;

/**
 * The page's "pay" call. The app's payment service is not part of this build, so every payment is refused and
 * the page hears why; nothing is charged.
 */
public class PayHandler extends ContextHandler {

    public PayHandler(Context context) {
        super(context);
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"pay"};
    }

    @Override
    public void handleEvent(String event, JSONObject message, JsCallback callback) {
        callback.onError(new JSONObject(), "payment is not available");
    }
}

/*
 * Any event reaching handleEvent is answered from the active network, and the message is ignored.
 * The reply is an object with the single key networkType, sent through onSuccess.
 */
package com.tencent.web_extension.handler.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.web_extension.events.JsCallback;
import com.tencent.web_extension.handler.ContextHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** The page's "getNetworkType" call: "wifi", "mobile", "other" or "none". */
public class NetworkHandler extends ContextHandler {

    public NetworkHandler(Context context) {
        super(context);
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"getNetworkType"};
    }

    @Override
    public void handleEvent(String event, JSONObject message, JsCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both give "none".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type;
        // A network that is present but not connected yet counts as "none".
        if (info == null || !info.isConnected()) {
            type = "none";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = "mobile";
        } else {
            // Types other than wifi and mobile, such as ethernet, give "other".
            type = "other";
        }
        try {
            callback.onSuccess(new JSONObject().put("networkType", type));
        } catch (JSONException e) {
            // If building the reply fails, only onComplete is called: neither onSuccess nor
            // onError runs.
            callback.onComplete();
        }
    }
}

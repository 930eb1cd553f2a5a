/*
 * Gives JS read and write access to the system clipboard as plain text. setClipboardData stores
 * the request's data string, and getClipboardData returns the first clip item as text; each
 * answers through the JS callback.
 */
package com.tencent.web_extension.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.log2.Logger;
import com.tencent.web_extension.handler.ContextHandler;
import com.tencent.web_extension.events.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipboardApi extends ContextHandler {

    public ClipboardApi(Context context) {
        super(context);
    }

    @Override
    public void handleEvent(String event, JSONObject data, JsCallback callback) {
        ClipboardManager manager;
        Context context = getContext();

        manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, both events end with onComplete and no data.
        if (manager == null) {
            callback.onComplete();
            return;
        }
        if ("setClipboardData".equals(event)) {
            // 设置剪切板数据
            String data1 = data.optString("data");
            setClipboard(manager, data1, callback);
        } else if ("getClipboardData".equals(event)) {
            // 获取剪切板数据
            getClipboard(manager, callback);
        }
    }

    @Override
    public String[] getEventNames() {
        return new String[]{
                "setClipboardData",
                "getClipboardData"
        };
    }

    private void setClipboard(ClipboardManager manager, String data, JsCallback callback) {
        // Null is written as an empty string, and the clip label is left null.
        manager.setPrimaryClip(ClipData.newPlainText(null, data != null ? data : ""));
        callback.onSuccess(null);
    }

    private void getClipboard(ClipboardManager manager, JsCallback callback) {
        ClipData clipData = manager.getPrimaryClip();
        // An empty or missing clip yields an empty string, so a successful answer always carries a
        // data field.
        CharSequence data = "";
        if (clipData != null && clipData.getItemCount() > 0) {
            // 不考虑太复杂的情况，这里直接取第一个cli的data
            ClipData.Item clip = clipData.getItemAt(0);
            // coerceToText also turns URI or intent items into text, so non-text clips still
            // produce a string.
            data = clip.coerceToText(getContext());
        }

        JSONObject result = new JSONObject();
        try {
            result.put("data", data);
            callback.onSuccess(result);
        } catch (JSONException e) {
            Logger.info("InnerApi", "getClipboardData assemble result exception!");
            callback.onComplete();
        }
    }

}

package com.tencent.wegame.openapi;

import org.json.JSONObject;

/**
 * The outcome of an open-API request (app credentials, app info, auth code), delivered on the
 * main thread: the server's JSON answer, or an error code and message.
 */
public interface OpenApiCallback {
    void onSuccess(JSONObject result);

    void onFail(int errCode, String errMsg);
}

/*
 * Declares what an authorization page needs from its backend: request errors read from a launch
 * URI or intent, the app id, scopes and auth-code requirement, asynchronous requests reporting
 * through OpenApiCallback, and delivery of results, errors or redirects via a Context.
 */
package com.tencent.wegame.openapi.authopenpro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wegame.openapi.OpenApiCallback;

import java.util.List;

import org.json.JSONObject;

public interface AuthProGateway {
    String getErrorFromUri(Uri uri);
    String getErrorFromIntent(Intent intent);

    boolean isAuthRequired();

    String getAppId();

    List<String> getScopeList();

    void requestAuthCode(String guestToken, String openId, OpenApiCallback callback);
    void verifyAuthorization(OpenApiCallback callback);
    void fetchAppInfoByUri(OpenApiCallback callback);
    void fetchAppInfo(OpenApiCallback callback);
    void sendAuthResult(JSONObject result, Context ctx);
    void sendError(int errCode, String errMsg, Context ctx);
    void sendRedirect(String redirectUri, Context ctx);
}

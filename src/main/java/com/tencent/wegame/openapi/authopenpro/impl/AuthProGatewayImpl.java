package com.tencent.wegame.openapi.authopenpro.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.wegame.openapi.auth.credential.AppCredentialQuery;
import com.tencent.wegame.openapi.auth.credential.MobileAppVerifier;
import com.tencent.wegame.openapi.authopenpro.AuthProGateway;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The authorization page's link to the app that asks for it and to the login server.
 * <p>
 * An app asks in one of two ways: through an intent carrying the _wgaapi_ extras below (its package,
 * app id, client id, scopes as a JSON array and redirect uri), answered with an intent to that package
 * (ACTION_AUTH_RESULT: the credential, or an error code and message); or through a page uri with the
 * query parameters game_id, client_id, scope, redirect_uri and response_type (code: the credential is
 * asked for at once), answered by opening its redirect uri.
 * <p>
 * The server verifies the asking app (MobileAppVerifier: its name and the scopes' descriptions) and
 * gives the signed-in user's credential for it (AppCredentialQuery).
 */
public class AuthProGatewayImpl implements AuthProGateway {
    public static final String EXTRA_PACKAGE = "_wgaapi_package_name";
    public static final String EXTRA_APP_ID = "_wgaapi_app_id";
    public static final String EXTRA_CLIENT_ID = "_wgaapi_client_id";
    public static final String EXTRA_SCOPES = "_wgaapi_scopes";
    public static final String EXTRA_REDIRECT_URI = "_wgaapi_redirect_uri";
    public static final String ACTION_AUTH_RESULT = "com.tencent.wegame.openapi.AUTH_RESULT";
    public static final String EXTRA_ERR_CODE = "_wgaapi_err_code";
    public static final String EXTRA_ERR_MSG = "_wgaapi_err_msg";
    public static final String EXTRA_RESULT = "_wgaapi_result";

    private final Context context;
    private String packageName = "";
    private String appId = "";
    private String clientId = "";
    private String scopes = "[]";
    private String redirectUri;
    private boolean authRequired;

    public AuthProGatewayImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getErrorFromIntent(Intent intent) {
        packageName = valueOf(intent.getStringExtra(EXTRA_PACKAGE));
        appId = valueOf(intent.getStringExtra(EXTRA_APP_ID));
        clientId = valueOf(intent.getStringExtra(EXTRA_CLIENT_ID));
        scopes = TextUtils.isEmpty(intent.getStringExtra(EXTRA_SCOPES)) ? "[]" : intent.getStringExtra(EXTRA_SCOPES);
        redirectUri = intent.getStringExtra(EXTRA_REDIRECT_URI);
        return missing(packageName.isEmpty() ? EXTRA_PACKAGE : appId.isEmpty() ? EXTRA_APP_ID : clientId.isEmpty() ? EXTRA_CLIENT_ID : null);
    }

    @Override
    public String getErrorFromUri(Uri uri) {
        appId = valueOf(uri.getQueryParameter("game_id"));
        clientId = valueOf(uri.getQueryParameter("client_id"));
        redirectUri = uri.getQueryParameter("redirect_uri");
        authRequired = "code".equals(uri.getQueryParameter("response_type"));
        JSONArray scopeArray = new JSONArray();
        for (String scope : valueOf(uri.getQueryParameter("scope")).split(",")) {
            if (!scope.trim().isEmpty()) {
                scopeArray.put(scope.trim());
            }
        }
        scopes = scopeArray.toString();
        return missing(appId.isEmpty() ? "game_id" : clientId.isEmpty() ? "client_id" : TextUtils.isEmpty(redirectUri) ? "redirect_uri" : null);
    }

    private static String missing(String name) {
        return name == null ? null : "missing " + name;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    @Override
    public boolean isAuthRequired() {
        return authRequired;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public List<String> getScopeList() {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(scopes);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } catch (org.json.JSONException e) {
            // no scopes asked for
        }
        return list;
    }

    @Override
    public void requestAuthCode(String guestToken, String openId, OpenApiCallback callback) {
        new AppCredentialQuery(guestToken, openId, appId, clientId).query(callback);
    }

    @Override
    public void verifyAuthorization(OpenApiCallback callback) {
        com.tencent.wegamex.service.business.SessionServiceProtocol session =
                app.service.ServiceManager.getService(com.tencent.wegamex.service.business.SessionServiceProtocol.class);
        requestAuthCode(session.getUserId() + "", session.getOpenId() + "", callback);
    }

    @Override
    public void fetchAppInfoByUri(OpenApiCallback callback) {
        new MobileAppVerifier(clientId, appId, "", "", redirectUri, scopes).verify(callback);
    }

    @Override
    public void fetchAppInfo(OpenApiCallback callback) {
        new MobileAppVerifier(clientId, appId, packageName, signingFingerprint(packageName), redirectUri, scopes).verify(callback);
    }

    /** The SHA-1 of the asking app's signing certificate, as hex pairs joined by ':'; "" when it isn't installed. */
    private String signingFingerprint(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void sendAuthResult(JSONObject result, Context ctx) {
        reply(ctx, new Intent(ACTION_AUTH_RESULT).putExtra(EXTRA_ERR_CODE, 0).putExtra(EXTRA_RESULT, result.toString()));
    }

    @Override
    public void sendError(int errCode, String errMsg, Context ctx) {
        reply(ctx, new Intent(ACTION_AUTH_RESULT).putExtra(EXTRA_ERR_CODE, errCode).putExtra(EXTRA_ERR_MSG, errMsg));
    }

    private void reply(Context ctx, Intent intent) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        intent.setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // the asking app is gone: nobody waits for the answer
        }
    }

    @Override
    public void sendRedirect(String redirectUri, Context ctx) {
        if (TextUtils.isEmpty(redirectUri)) {
            return;
        }
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no app handles the redirect uri
        }
    }
}

package com.tencent.wglogin.wgauth;

import android.content.Context;

import com.google.gson.JsonObject;
import com.tencent.wegame.core.AuthMonitor;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stand-in for the sign-in service's client (the real one can't be had): it trades a channel's license
 * for the app's license at the backend's clientapi/auth/login (the backend stand-in in stubs/backend) and
 * keeps that license in memory for the rest of the run, telling the pages' AuthMonitors when it is created or
 * cleared.
 */
public class WGAuthManager {

    interface LoginApi {
        @FormUrlEncoded
        @POST("clientapi/auth/login")
        Call<JsonObject> login(@Field("auth_type") String authType, @Field("openid") String openId);
    }

    private static final WGAuthManager instance = new WGAuthManager();

    private AuthInfo2 license;

    public static WGAuthManager getInstance() {
        return instance;
    }

    public void init(Context context, boolean isDebugMode, String ksid, String appKey) {
    }

    public void startAuth(final SsoLicense ssoLicense, final OnWGAuthListener listener) {
        final AuthType type = ssoLicense.getAuthType();
        CoreContext.getRetrofit(ServiceType.PROFILE).create(LoginApi.class)
                .login(type.name(), ssoLicense.getUserId())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        if (body == null || body.get("code").getAsInt() != 0) {
                            listener.onAuthFailure(type, AuthError.UNKNOWN);
                            return;
                        }
                        JsonObject data = body.getAsJsonObject("data");
                        AuthInfo2 info = new AuthInfo2();
                        info.setAuthType(type);
                        info.setAppId(ssoLicense.getAppId());
                        info.setUserId(data.get("user_id").getAsString());
                        info.setOpenId(data.get("openid").getAsString());
                        info.setToken(data.get("token").getAsString());
                        info.setSessionKey(data.get("session_key").getAsString());
                        license = info;
                        listener.onAuthSuccess(info);
                        AuthMonitor.dispatch(new AuthEvent(AuthEvent.Type.AUTH_CREATED));
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.onAuthFailure(type, AuthError.UNKNOWN);
                    }
                });
    }

    public boolean isAuthorized() {
        return license != null && license.isValid();
    }

    public AuthInfo2 getLicense() {
        return license;
    }

    public AuthType getAuthType() {
        return license == null ? null : license.getAuthType();
    }

    public String getUserId() {
        return license == null ? null : license.getUserId();
    }

    /** The ticket that web pages and the access channel present. */
    public String requestWT() {
        return license == null ? null : license.getToken();
    }

    public void clearAuth() {
        license = null;
        AuthMonitor.dispatch(new AuthEvent(AuthEvent.Type.AUTH_CLEARED));
    }
}

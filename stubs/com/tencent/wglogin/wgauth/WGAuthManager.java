package com.tencent.wglogin.wgauth;

import android.content.Context;

import com.google.gson.JsonObject;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ServiceType;
import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    /** Told the ticket when a kept license signs the app in again at start, or why it can't. */
    public interface AutoLoginCallback {
        void onSuccess(String wt);

        void onFailure(AuthError error);
    }

    private AuthInfo license;
    private final List<AutoLoginCallback> autoLoginCallbacks = new ArrayList<>();
    private OnThirdTokenChangeListener thirdTokenListener;

    public static WGAuthManager getInstance() {
        return instance;
    }

    /** A license kept from earlier in the run signs the app in again: the auto-login listeners get its ticket. */
    public void init(Context context, boolean isDebugMode, String ksid, String appKey) {
        if (isAuthorized()) {
            for (AutoLoginCallback callback : autoLoginCallbacks) {
                callback.onSuccess(license.getToken());
            }
        }
    }

    public void addOnRequestWTListener(AutoLoginCallback callback) {
        if (callback != null) {
            autoLoginCallbacks.add(callback);
        }
    }

    public void setOnThirdTokeChangeListener(OnThirdTokenChangeListener listener) {
        thirdTokenListener = listener;
    }

    /** The channel's token and tickets go into the license, and the third-token listener hears of them. */
    public void setThirdTokenInWGLicense(String thirdToken, Map<String, byte[]> tickets) {
        if (license != null) {
            license.setThirdToken(thirdToken);
        }
        if (thirdTokenListener != null) {
            thirdTokenListener.onThirdTokenChange(thirdToken, tickets);
        }
    }

    /** The backend's licenses don't run out in a run: renewing keeps the license and tells the auto-login listeners its ticket. */
    public void refreshPrivaZaToken() {
        init(null, false, null, null);
    }

    /** The channels' tokens live in their managers here: nothing to renew. */
    public void autoRefreshSsoLicense() {
    }

    /** The sign-in server: the app's backend. */
    public String getWGServer() {
        return CoreContext.getRetrofit(ServiceType.PROFILE).baseUrl().toString();
    }

    public void startAuth(final SsoLicense ssoLicense, final OnWGAuthListener listener) {
        final AuthType type = ssoLicense.getAuthType();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        CoreContext.getRetrofit(ServiceType.PROFILE).create(LoginApi.class)
                .login(type.name(), ssoLicense.getUserId())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        if (body == null || body.get("code").getAsInt() != 0) {
                            onFailure(call, null);
                            return;
                        }
                        JsonObject data = body.getAsJsonObject("data");
                        final AuthInfo info = new AuthInfo();
                        info.setAuthType(type);
                        info.setAppId(ssoLicense.getAppId());
                        info.setUserId(data.get("user_id").getAsString());
                        info.setOpenId(data.get("openid").getAsString());
                        info.setToken(data.get("token").getAsString());
                        info.setSessionKey(data.get("session_key").getAsString());
                        license = info;
                        // the login page and the pages' monitors hear of it on the main thread: the login page sets its
                        // session state and reports, the pages reload their views
                        main.post(() -> {
                            listener.onAuthSuccess(info);
                            com.tencent.wegame.core.AuthMonitor.dispatch(new AuthEvent(AuthEvent.Type.AUTH_CREATED));
                        });
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        main.post(() -> listener.onAuthFailure(type, AuthError.UNKNOWN));
                    }
                });
    }

    public boolean isAuthorized() {
        return license != null && license.isValid();
    }

    public AuthInfo getLicense() {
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
        com.tencent.wegame.core.AuthMonitor.dispatch(new AuthEvent(AuthEvent.Type.AUTH_CLEARED));
    }

    /** The app's id at the sign-in server: the license's. */
    public String getAppId() {
        return license == null ? null : license.getAppId();
    }

    /** The license the access service opened its channel with: kept when this client holds none. */
    public void setExtraWGLicense(AuthInfo extraLicense) {
        if (license == null) {
            license = extraLicense;
        }
    }

    /** Tells onAuthEvent of the login's changes from start until stop. */
    public abstract class AuthMonitor {
        private final com.tencent.wegame.core.AuthMonitor monitor = new com.tencent.wegame.core.AuthMonitor();

        protected abstract void onAuthEvent(AuthEvent e);

        public void start() {
            monitor.setAuthListener(this::onAuthEvent);
        }

        public void stop() {
            monitor.release();
        }
    }
}

/*
 * Adapts a helper login backend to the SSO manager interface and turns helper callbacks into
 * callback results and broadcast events. Configuration is loaded lazily: each accessor calls
 * ensureInit, which reads an app id and a domain list from meta-data once and passes them to the
 * helper. WtAuthorizer registers its own listener before starting an interactive login.
 * WtRefresher registers itself as the helper's refresh listener when created. Both listeners
 * report to their callback and broadcast AUTH_CREATED, AUTH_UPDATED or AUTH_CLEARED.
 */
package com.tencent.wglogin.sso.wt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.LoginDataStructs.AuthEventType;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.sso.AuthEvent;
import com.tencent.wglogin.sso.Authorizer;
import com.tencent.wglogin.sso.BaseSsoAuthManager;
import com.tencent.wglogin.sso.UserProfile;
import com.tencent.wglogin.sso.UserProfileCallback;

import app.common.base.util.PackageUtils;

import java.util.Arrays;
import java.util.List;

public class WtAuthManager extends BaseSsoAuthManager {
    private WtAuthHelper wtAuthHelper;
    private Context mContext;
    /**
     * True once init has been attempted; ensureInit reads it to run init at most once.
     */
    private boolean isInit;

    public WtAuthManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.wtAuthHelper = new WtAuthHelper(this.mContext);
    }

    private void broadcastAuthCleared(String userId) {
        AuthEvent event = createEvent(AuthEventType.AUTH_CLEARED);
        event.setUserId(userId);
        broadcastEvent(event);
    }

    private void broadcastAuthSuccess(String userId, WtLicense wtLicense, UserProfile userProfile, boolean isRefresh) {
        // isRefresh selects the event type: true gives AUTH_UPDATED and false gives AUTH_CREATED.
        AuthEvent event = createEvent(isRefresh?AuthEventType.AUTH_UPDATED:AuthEventType.AUTH_CREATED);
        event.setUserId(userId);
        event.setLicense(wtLicense);
        event.setUserProfile(userProfile);
        broadcastEvent(event);
    }

    private void ensureInit() {
        if(isInit) {
            return;
        }
        // The flag is set before init runs, so init is not retried even if it throws.
        isInit = true;
        init();
    }

    private void init() {
        Bundle bundle = PackageUtils.getMetaData(mContext);
        List<String> domains = null;
        // This default is used when the app has no meta-data or no wt_appid entry.
        long appid = 615048801;
        if(bundle != null) {
            // When wt_appid is absent, the default above is kept.
            appid = bundle.getInt("wt_appid", (int) appid);
            String domainStr = bundle.getString("wt_domains");
            if(domainStr != null) {
                // Split on commas without trimming, so "a.example, b.example" gives a second entry
                // with a leading space.
                domains = Arrays.asList(domainStr.split(","));
            }
        } else {
            // defaults used when the app has no meta-data
            domains = Arrays.asList("alpha.example", "beta.example", "gamma.example", "delta.example", "epsilon.example");
        }
        // If meta-data exists but has no wt_domains entry, domains reach the helper as null.
        wtAuthHelper.init(appid, domains);
    }

    @Override
    public void clearAuth() {
        ensureInit();
        wtAuthHelper.clearAuth();
    }

    @Override
    public Authorizer createAuthorizer(AuthCallback callback) {
        currentAuthorizer = new WtAuthorizer(callback);
        return currentAuthorizer;
    }

    @Override
    protected BaseSsoAuthManager.BaseRefresher createRefresher() {
        return new WtRefresher();
    }

    @Override
    public SsoLicense getLicense() {
        ensureInit();
        return wtAuthHelper.getLicense();
    }

    @Override
    public AuthType getType() {
        return AuthType.WT;
    }

    @Override
    public String getUserId() {
        ensureInit();
        return wtAuthHelper.getUserId();
    }

    @Override
    public UserProfile getUserProfile() {
        ensureInit();
        return wtAuthHelper.getUserProfile();
    }

    @Override
    public boolean isAuthorized() {
        ensureInit();
        return wtAuthHelper.isAuthorized();
    }

    @Override
    public void requestUserProfile(UserProfileCallback callback) {
        // A null callback is ignored without initializing; otherwise the profile is delivered
        // synchronously.
        if(callback != null) {
            ensureInit();
            callback.onResult(wtAuthHelper.getUserProfile());
        }
    }

    @Override
    public SsoLicense getLicense(String userId) {
        ensureInit();
        return wtAuthHelper.getLicense(userId);
    }

    @Override
    public boolean isAppInstalled() {
        return true;
    }

    public class WtRefresher extends BaseSsoAuthManager.BaseRefresher implements WtAuthHelper.Listener {
        WtRefresher() {
            // Registered on construction, so the refresher created through createRefresher
            // receives every refresh result from the helper.
            wtAuthHelper.setRefreshListener(this);
        }

        @Override
        protected void refresh() {
            ensureInit();
            wtAuthHelper.refresh();
        }

        @Override
        public void onAuthSuccess(String userId, WtLicense wtLicense, UserProfile userProfile, boolean isRefresh) {
            notifySuccess(wtLicense);
            broadcastAuthSuccess(userId, wtLicense, userProfile, isRefresh);
        }

        @Override
        public void onAuthFailure(String userId, AuthError ae, boolean isRefresh) {
            notifyFailure(ae);
        }

        @Override
        public void onAuthCleared(String userId) {
            // When the helper clears auth during a refresh, the refresher reports EXPIRED and
            // broadcasts AUTH_CLEARED.
            notifyFailure(AuthError.EXPIRED);
            broadcastAuthCleared(userId);
        }
    }

    public class WtAuthorizer extends BaseAuthorizer {
        private boolean authStarted;

        WtAuthorizer(AuthCallback callback) {
            super(callback);
        }

        @Override
        public void startAuth(Activity activity) {
            if(currentAuthorizer != this) {
                notifyFailure(AuthError.REENTER);
                return;
            }

            ensureInit();
            authStarted = true;
            // The listener is attached before starting, so a result delivered during startAuth
            // still reaches it.
            wtAuthHelper.setAuthListener(helperListener);
            wtAuthHelper.startAuth(activity);
        }

        @Override
        public void commitAuthSeed(int requestCode, int resultCode, Intent data) {
            if (!authStarted) {
                // Unlike the Twitter authorizer, calling this before startAuth throws instead of
                // being ignored.
                throw new IllegalStateException("call startAuth first");
            }

            if(currentAuthorizer != this) {
                notifyFailure(AuthError.REENTER);
                return;
            }
            wtAuthHelper.handleAuthResult(data);
        }

        /**
         * Each authorizer owns its listener, and every outcome clears currentAuthorizer so later
         * results for this instance fail with REENTER.
         */
        private WtAuthHelper.Listener helperListener = new WtAuthHelper.Listener() {
            @Override
            public void onAuthSuccess(String userId, WtLicense wtLicense, UserProfile userProfile, boolean isRefresh) {
                notifySuccess(wtLicense);
                broadcastAuthSuccess(userId, wtLicense, userProfile, isRefresh);
                currentAuthorizer = null;
            }

            @Override
            public void onAuthFailure(String userId, AuthError ae, boolean isRefresh) {
                notifyFailure(ae);
                currentAuthorizer = null;
            }

            @Override
            public void onAuthCleared(String userId) {
                // A clear during interactive login reports UNKNOWN, whereas the refresher reports
                // EXPIRED for the same event.
                notifyFailure(AuthError.UNKNOWN);
                broadcastAuthCleared(userId);
                currentAuthorizer = null;
            }
        };
    }
}

package com.tencent.wglogin.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.sso.tourist.TouristAuthManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * One sign-in channel: makes the authorizer of a login, keeps the license it got and refreshes it.
 */
public abstract class BaseSsoAuthManager {

    private static final Map<AuthType, BaseSsoAuthManager> managers = new EnumMap<>(AuthType.class);

    /** The channel's manager, made once until clear(). */
    public static synchronized BaseSsoAuthManager get(AuthType type, Context context) {
        BaseSsoAuthManager manager = managers.get(type);
        if (manager == null) {
            manager = create(type, context);
            managers.put(type, manager);
        }
        return manager;
    }

    /**
     * A new manager for the channel: the guest channel signs in here; the other channels' apps (WeChat, QQ,
     * Facebook ...) can't be had on this machine, so their sign-in reports UNINSTALL.
     */
    public static BaseSsoAuthManager create(AuthType type, Context context) {
        return type == AuthType.TOURIST ? new TouristAuthManager(context) : new UnavailableAuthManager(type);
    }

    /** Drops the managers, so the next login starts afresh. */
    public static synchronized void clear() {
        managers.clear();
    }

    /** Renews the channel's license and tells the callback the license it holds then. */
    public void refreshAuth(AuthCallback callback) {
        refreshAuth(getUserId(), callback, false);
    }

    public void refreshAuth(String account, AuthCallback callback, boolean force) {
        BaseRefresher refresher = createRefresher();
        refresher.callback = callback;
        refresher.refresh();
        if (callback == null) {
            return;
        }
        SsoLicense license = getLicense();
        if (license != null) {
            callback.onSuccess(license);
        } else {
            callback.onFailure(AuthError.EXPIRED);
        }
    }

    /** The authorizer of the login in progress; an older one that reports is stale. */
    protected Authorizer currentAuthorizer;

    public abstract void clearAuth();

    public abstract Authorizer createAuthorizer(AuthCallback callback);

    protected abstract BaseRefresher createRefresher();

    public abstract SsoLicense getLicense();

    /** The license the channel holds for the user, or null when it holds another user's or none. */
    public SsoLicense getLicense(String userId) {
        SsoLicense license = getLicense();
        return license != null && android.text.TextUtils.equals(license.getUserId(), userId) ? license : null;
    }

    protected AuthEvent createEvent(com.tencent.wglogin.datastruct.LoginDataStructs.AuthEventType type) {
        return new AuthEvent(getType(), type);
    }

    /** No part of the app listens to a channel's own login events (the app's login has AuthMonitor): logged. */
    protected void broadcastEvent(AuthEvent event) {
        app.log2.Logger.info("BaseSsoAuthManager", "channel auth event: " + event);
    }

    public abstract AuthType getType();

    public abstract String getUserId();

    public abstract boolean isAuthorized();

    public abstract UserProfile getUserProfile();

    public abstract boolean isAppInstalled();

    public abstract void requestUserProfile(UserProfileCallback callback);

    /** An authorizer that reports its result to the callback it was made with. */
    public abstract class BaseAuthorizer implements Authorizer {
        private final AuthCallback callback;

        protected BaseAuthorizer(AuthCallback callback) {
            this.callback = callback;
        }

        protected void notifySuccess(SsoLicense license) {
            if (callback != null) {
                callback.onSuccess(license);
            }
        }

        protected void notifyFailure(AuthError error) {
            if (callback != null) {
                callback.onFailure(error);
            }
        }
    }

    /** Renews the channel's license when it runs out. */
    public abstract class BaseRefresher {
        /** The caller of the refresh in progress. */
        AuthCallback callback;

        protected abstract void refresh();

        protected void notifySuccess(SsoLicense license) {
            if (callback != null) {
                callback.onSuccess(license);
            }
        }

        protected void notifyFailure(AuthError error) {
            if (callback != null) {
                callback.onFailure(error);
            }
        }
    }

    /** A channel whose app isn't on this machine: each sign-in through it fails with UNINSTALL. */
    static class UnavailableAuthManager extends BaseSsoAuthManager {
        private final AuthType type;

        UnavailableAuthManager(AuthType type) {
            this.type = type;
        }

        @Override
        public void clearAuth() {
        }

        @Override
        public Authorizer createAuthorizer(AuthCallback callback) {
            currentAuthorizer = new BaseAuthorizer(callback) {
                @Override
                public void startAuth(Activity activity) {
                    notifyFailure(AuthError.UNINSTALL);
                }

                @Override
                public void commitAuthSeed(int requestCode, int resultCode, Intent data) {
                }
            };
            return currentAuthorizer;
        }

        @Override
        protected BaseRefresher createRefresher() {
            return new BaseRefresher() {
                @Override
                protected void refresh() {
                }
            };
        }

        @Override
        public SsoLicense getLicense() {
            return null;
        }

        @Override
        public AuthType getType() {
            return type;
        }

        @Override
        public String getUserId() {
            return null;
        }

        @Override
        public boolean isAuthorized() {
            return false;
        }

        @Override
        public UserProfile getUserProfile() {
            return null;
        }

        @Override
        public boolean isAppInstalled() {
            return false;
        }

        @Override
        public void requestUserProfile(UserProfileCallback callback) {
        }
    }
}

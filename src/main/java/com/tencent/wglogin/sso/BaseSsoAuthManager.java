package com.tencent.wglogin.sso;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;

/**
 * One sign-in channel: makes the authorizer of a login, keeps the license it got and refreshes it.
 */
public abstract class BaseSsoAuthManager {

    /** The authorizer of the login in progress; an older one that reports is stale. */
    protected Authorizer currentAuthorizer;

    public abstract void clearAuth();

    public abstract Authorizer createAuthorizer(AuthCallback callback);

    protected abstract BaseRefresher createRefresher();

    public abstract SsoLicense getLicense();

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
        protected abstract void refresh();
    }
}

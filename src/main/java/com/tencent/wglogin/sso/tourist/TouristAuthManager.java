/*
 * Supplies a login type that needs no outside account: each tourist authorization succeeds at once
 * with one fixed license created in the constructor. TouristAuthorizer checks that it is still the
 * manager's current authorizer before reporting, so an authorizer replaced by a later
 * createAuthorizer call reports REENTER instead. User id, authorization state and app presence are
 * constants, while profile, refresh and clearing do nothing.
 */
package com.tencent.wglogin.sso.tourist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.sso.Authorizer;
import com.tencent.wglogin.sso.BaseSsoAuthManager;
import com.tencent.wglogin.sso.UserProfile;
import com.tencent.wglogin.sso.UserProfileCallback;

import app.log2.Logger;

public class TouristAuthManager extends BaseSsoAuthManager {

    public static final String TOURIST = "tourist";
    private final Context mContext;
    private static final String TAG = "FacebookAuthManager";
    private SsoLicense mLicense;

    public TouristAuthManager(Context context) {
        // The application context is kept rather than the passed one, so an Activity passed here
        // is not held.
        mContext = context.getApplicationContext();
        // Every getLicense call and every successful authorization hands out this same instance.
        mLicense = new TouristLicense();
    }

    @Override
    public void clearAuth() {
    }

    @Override
    public Authorizer createAuthorizer(AuthCallback callback) {
        // Replaces the manager-wide current authorizer, so any authorizer created earlier fails
        // with REENTER from then on.
        currentAuthorizer = new TouristAuthorizer(callback);
        return currentAuthorizer;
    }

    @Override
    protected BaseSsoAuthManager.BaseRefresher createRefresher() {
        return new TouristRefresher();
    }

    @Override
    public SsoLicense getLicense() {
        return mLicense;
    }

    @Override
    public AuthType getType() {
        return AuthType.TOURIST;
    }

    @Override
    public String getUserId() {
        return TouristAuthManager.TOURIST;
    }

    @Override
    public boolean isAuthorized() {
        // Always true, even after clearAuth, because there is no state to clear.
        return true;
    }

    @Override
    public UserProfile getUserProfile() {
        return null;
    }

    @Override
    public boolean isAppInstalled() {
        return true;
    }

    @Override
    public void requestUserProfile(UserProfileCallback callback) {

    }

    public class TouristAuthorizer extends BaseAuthorizer {
        protected TouristAuthorizer(AuthCallback callback) {
            super(callback);
        }

        @Override
        public void startAuth(Activity activity) {
            // Only the most recently created authorizer may finish; an older one reports REENTER
            // and stops.
            if(currentAuthorizer != this) {
                Logger.error(TAG, "startAuth error REENTER");
                notifyFailure(AuthError.REENTER);
                return;
            }
            // Succeeds synchronously without using the activity, so the callback runs before
            // startAuth returns.
            notifySuccess(mLicense);
        }

        @Override
        public void commitAuthSeed(int requestCode, int resultCode, Intent data) {
            Logger.info(TAG, "commitAuthSeed");
            // Nothing is passed on because startAuth has already reported success; only a replaced
            // authorizer gets a REENTER failure.
            if(currentAuthorizer != this) {
                notifyFailure(AuthError.REENTER);
            }
        }
    }

    public class TouristRefresher extends BaseSsoAuthManager.BaseRefresher {
        @Override
        protected void refresh() {

        }
    }
}

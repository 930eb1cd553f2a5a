/*
 * Signs in with Twitter through the Twitter SDK and keeps the result as a TwitterLicense in
 * memory. The constructor reads the consumer key, consumer secret and app id from the app's
 * meta-data, then initializes the SDK globally. A TwitterAuthorizer starts the SDK's authorize
 * flow in startAuth. The host must forward the activity result through commitAuthSeed so the SDK
 * can invoke the success or failure callback. On success the license and the authorized flag are
 * stored through setupAuthData, and clearAuth resets them; refresh and profile requests do
 * nothing.
 */
package com.tencent.wglogin.sso.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.sso.Authorizer;
import com.tencent.wglogin.sso.BaseSsoAuthManager;
import com.tencent.wglogin.sso.UserProfile;
import com.tencent.wglogin.sso.UserProfileCallback;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import app.log2.Logger;
import app.common.base.util.PackageUtils;

public class TwitterAuthManager extends BaseSsoAuthManager {

    private static final String TAG = "TwitterAuthManager";
    private final Context mContext;
    private static final String APPID = "twitter_appid";
    private static final String CONSUMER_KEY = "twitter_consumer_key";
    private static final String CONSUMER_SECRET = "twitter_consumer_secret";
    private TwitterAuthClient mTwitterAuthClient;
    private TwitterLicense mLicense;
    private boolean mIsAuthorized;
    private String mAppId;

    public TwitterAuthManager(Context context) {
        mContext = context.getApplicationContext();
        // Any exception from init leaves the manager unconstructed, so missing configuration fails
        // at creation rather than at login.
        init(context);
    }

    private void init(Context context) {
        // Both null meta-data and an empty key or secret throw RuntimeException; a missing app id
        // is allowed and leaves mAppId null.
        Bundle bundle = PackageUtils.getMetaData(context);
        if(bundle == null) {
            throw new RuntimeException("meta data is null");
        }
        String consumerKey = bundle.getString(CONSUMER_KEY);
        String consumerSecret = bundle.getString(CONSUMER_SECRET);
        mAppId = bundle.getString(APPID);
        if(TextUtils.isEmpty(consumerKey) || TextUtils.isEmpty(consumerSecret)) {
            throw new RuntimeException("missing CONSUMER_KEY or CONSUMER_SECRET");
        }
        TwitterConfig.Builder builder = new TwitterConfig.Builder(context);
        builder.logger(new DefaultLogger(Log.DEBUG));
        builder.twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret));
        builder.debug(true);
        // Initializes the Twitter SDK for the whole process before the auth client below is
        // created.
        Twitter.initialize(builder.build());
        mTwitterAuthClient = new TwitterAuthClient();
    }

    private void setupAuthData(TwitterLicense license) {
        // Only a successful login sets the flag, so isAuthorized stays false until then.
        mIsAuthorized = true;
        mLicense = license;
    }

    @Override
    public void clearAuth() {
        // Clears local state only; the SDK session is not touched.
        mIsAuthorized = false;
        mLicense = null;
    }

    @Override
    public Authorizer createAuthorizer(AuthCallback callback) {
        currentAuthorizer = new TwitterAuthorizer(callback);
        return currentAuthorizer;
    }

    @Override
    protected BaseRefresher createRefresher() {
        return new TwitterRefresher();
    }

    @Override
    public SsoLicense getLicense() {
        return mLicense;
    }

    @Override
    public AuthType getType() {
        return AuthType.TWITTER;
    }

    @Override
    public String getUserId() {
        // Returns an empty string rather than null when no one is signed in.
        return mLicense != null ? mLicense.getUserId() : "";
    }

    @Override
    public boolean isAuthorized() {
        return mIsAuthorized;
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

    public class TwitterAuthorizer extends BaseAuthorizer {

        /**
         * Set by startAuth so that commitAuthSeed can ignore results that arrive before any
         * attempt began.
         */
        private boolean authStarted;

        protected TwitterAuthorizer(AuthCallback callback) {
            super(callback);
        }

        @Override
        public void startAuth(Activity activity) {
            if(currentAuthorizer != this) {
                Logger.error(TAG, "startAuth error REENTER");
                notifyFailure(AuthError.REENTER);
                return;
            }
            authStarted = true;
            // Cancels any authorization the shared client still has pending before starting a new
            // one.
            mTwitterAuthClient.cancelAuthorize();
            mTwitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    String name = result.data.getUserName();
                    long id = result.data.getUserId();
                    Logger.info(TAG, "twitter login name:" + name + " id:" + id);
                    TwitterAuthToken authToken = result.data.getAuthToken();
                    // The numeric id becomes the license's user id as a string, for example 12345
                    // becomes "12345".
                    TwitterLicense license = new TwitterLicense("" + id);
                    license.setAppId(mAppId);
                    license.setAuthToken(authToken);
                    setupAuthData(license);
                    notifySuccess(license);
                    // Clearing the current authorizer after reporting means a later commitAuthSeed
                    // on this instance fails with REENTER.
                    currentAuthorizer = null;
                }

                @Override
                public void failure(TwitterException exception) {
                    Logger.error(TAG, "twitter login exception:" + exception.getMessage());
                    AuthError ae = AuthError.SDK_ERROR;
                    ae.setMessage(exception.getMessage());
                    notifyFailure(ae);
                    // Success and failure both release the manager's current authorizer.
                    currentAuthorizer = null;
                }
            });
        }

        @Override
        public void commitAuthSeed(int requestCode, int resultCode, Intent data) {
            // A result arriving before startAuth is logged and dropped without notifying the
            // callback.
            if (!authStarted) {
                Logger.error(TAG, "call startAuth first");
                return;
            }

            if(currentAuthorizer != this) {
                notifyFailure(AuthError.REENTER);
                return;
            }
            // The SDK reads the result and then calls the success or failure callback registered
            // in startAuth.
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public class TwitterRefresher extends BaseSsoAuthManager.BaseRefresher {
        @Override
        protected void refresh() {
        }
    }
}

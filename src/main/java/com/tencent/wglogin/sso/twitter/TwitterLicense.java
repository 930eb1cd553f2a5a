/*
 * Holds the result of a Twitter sign-in: the user id, the SDK token, and the token string and
 * secret taken from it. setAuthToken copies both values out of the token, and isExpired delegates
 * to that token.
 */
package com.tencent.wglogin.sso.twitter;

import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.sso.BaseLicense;

import com.twitter.sdk.android.core.TwitterAuthToken;

import java.util.Map;

public class TwitterLicense extends BaseLicense {

    private TwitterAuthToken authToken;
    private String accessTicket;
    /**
     * Starts empty but can become null, because the manager passes its meta-data app id unchecked.
     */
    private String appId = "";
    private String secret;

    public TwitterLicense(String userId) {
        super(userId);
    }

    public void setAuthToken(TwitterAuthToken authToken) {
        this.authToken = authToken;
        // The token and secret are taken once when the token is set, so a null token leaves both
        // null.
        this.accessTicket = authToken == null ? null : authToken.token;
        this.secret = authToken != null ? authToken.secret : null;
    }

    @Override
    public Map<String, byte[]> getExtractTickets() {
        return null;
    }

    @Override
    public String getAccessTicket() {
        return accessTicket;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.TWITTER;
    }

    @Override
    public String getSecret() {
        return this.secret;
    }

    @Override
    public boolean isExpired() {
        // Without a token, the license counts as not expired.
        if (this.authToken == null) {
            return false;
        }
        return this.authToken.isExpired();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}

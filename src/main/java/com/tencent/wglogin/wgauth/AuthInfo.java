package com.tencent.wglogin.wgauth;

import android.text.TextUtils;

import com.tencent.wglogin.datastruct.AuthType;

/**
 * The app's own login (the WG license): the user id and tickets the server gave for a sign-in
 * through one of the channels.
 */
public class AuthInfo {
    private AuthType authType;
    private String appId;
    private String userId;
    private String openId;
    private String token;
    private String sessionKey;
    private String thirdToken = "";
    private String baseUrl;
    private boolean release;

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /** The session token the server knows the login by: the license's ticket. */
    public String getSessionToken() {
        return token;
    }

    /** The login's secret: its session key. */
    public String getSecret() {
        return sessionKey;
    }

    /** The sign-in channel's own token, when the channel has one. */
    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    /** A license is valid once the server gave it a user and a ticket. */
    public boolean isValid() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    /** The user as the access channel names it: the license's user id. */
    public String getUuid() {
        return userId;
    }

    /** The access service's name for setUserId. */
    public void setUid(String uid) {
        setUserId(uid);
    }

    /** The extra ticket the access channel passes on: the channel's own token. */
    public String getExtra() {
        return thirdToken;
    }

    /** The sign-in server the license was had from. */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Whether the license is of the release (not the test) server. */
    public void setRelease(boolean release) {
        this.release = release;
    }

    /** The license for the log: channel, app and user (no tickets). */
    public String getLicenseInfo() {
        return "AuthInfo{authType=" + authType + ", appId=" + appId + ", userId=" + userId + ", baseUrl=" + baseUrl
                + ", release=" + release + "}";
    }
}

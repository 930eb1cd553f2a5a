package com.tencent.wglogin.wgauth;

import android.content.Context;

/**
 * The license the sign-in service holds, read into an AuthInfo by load(): its open id stays null while no user is
 * signed in.
 */
public class WGLicenseFactory extends AuthInfo {
    public WGLicenseFactory(Context context) {
    }

    public void load() {
        AuthInfo license = WGAuthManager.getInstance().getLicense();
        if (license == null) {
            return;
        }
        setAuthType(license.getAuthType());
        setAppId(license.getAppId());
        setUserId(license.getUserId());
        setOpenId(license.getOpenId());
        setToken(license.getToken());
        setSessionKey(license.getSessionKey());
    }

    /** The access service's name for load(). */
    public void init() {
        load();
    }

    public AuthInfo getAuthInfo() {
        return this;
    }
}

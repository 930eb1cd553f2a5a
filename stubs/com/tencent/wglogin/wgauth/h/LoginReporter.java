package com.tencent.wglogin.wgauth.h;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.wgauth.WGAuthManager;
import com.tencent.wglogin.wgauth.report.LoginEvents;

/**
 * Stand-in for the sign-in SDK's login reporter: a login's start and its
 * channel (SSO) or app-license (WG) failure go to the app's event sink; f() renews the app's license.
 */
public class LoginReporter {
    public static void reportLoginStart(AuthType type) {
        LoginEvents.report("LoginStart", "type", type, null);
    }

    public static void reportWgFail(AuthType type, AuthError error) {
        LoginEvents.report("LoginWGFail", "type", type, error);
    }

    public static void reportSsoFail(AuthType type, AuthError error) {
        LoginEvents.report("LoginSsoFail", "type", type, error);
    }

    public static void f() {
        WGAuthManager.getInstance().refreshPrivaZaToken();
    }
}

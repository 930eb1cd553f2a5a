package com.tencent.wglogin.wgauth.h;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.wgauth.WGAuthManager;
import com.tencent.wglogin.wgauth.report.LoginEvents;

/**
 * Stand-in for the sign-in SDK's login reporter, under the name the app calls: a login's start and its
 * channel (SSO) or app-license (WG) failure go to the app's event sink; f() renews the app's license.
 */
public class d_2 {
    public static void a(AuthType type) {
        LoginEvents.report("LoginStart", "type", type, null);
    }

    public static void b(AuthType type, AuthError error) {
        LoginEvents.report("LoginWGFail", "type", type, error);
    }

    public static void c(AuthType type, AuthError error) {
        LoginEvents.report("LoginSsoFail", "type", type, error);
    }

    public static void f() {
        WGAuthManager.getInstance().refreshPrivaZaToken();
    }
}

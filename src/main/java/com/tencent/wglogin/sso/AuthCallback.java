package com.tencent.wglogin.sso;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.SsoLicense;

/** Told how one sign-in through a channel ended. */
public interface AuthCallback {
    void onSuccess(SsoLicense license);

    void onFailure(AuthError error);
}

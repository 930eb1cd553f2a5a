package com.tencent.wglogin.wgauth;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.datastruct.AuthType;

/** Told how a login through a channel ended: the app's license, or why there is none. */
public interface OnWGAuthListener {
    void onAuthSuccess(AuthInfo info);

    void onAuthFailure(AuthType type, AuthError error);
}

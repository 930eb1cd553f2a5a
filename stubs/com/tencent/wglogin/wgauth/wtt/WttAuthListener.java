package com.tencent.wglogin.wgauth.wtt;

import com.tencent.wglogin.datastruct.AuthError;

/** Stand-in for the sign-in SDK's web-ticket listener: told the web ticket a page asked for, or why there is none. */
public interface WttAuthListener {
    void onSuccess(String userId, String openId, String wttoken, String sessionKey);

    void onError(AuthError error);
}

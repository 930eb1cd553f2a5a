/*
 * Callback for authentication failures, given the failure kind and the AccessEvent involved.
 */
package com.tencent.wglogin.wgaccess;

/**
 * 登录验证回调
 *
 */
public interface AuthListener {
    enum AuthErrorType {
        NO_AUTH,
        INVALID,
        KICK_OUT,
    }

    void onAuthError(AuthErrorType err, AccessEvent event);
}

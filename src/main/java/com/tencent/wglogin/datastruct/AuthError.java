package com.tencent.wglogin.datastruct;

/**
 * Why a sign-in did not succeed.
 */
public enum AuthError {
    CANCELED,
    EXPIRED,
    REENTER,
    SDK_ERROR,
    SSO_TOKEN_INVALID,
    UNINSTALL,
    UNKNOWN
}

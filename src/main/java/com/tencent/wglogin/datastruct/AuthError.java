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
    UNKNOWN;

    private String message;

    /** The channel SDK's own words for the failure. */
    public void setMessage(String message) {
        this.message = message;
    }
}

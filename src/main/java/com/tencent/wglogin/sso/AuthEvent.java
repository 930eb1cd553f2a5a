/*
 * Carries one login change of a channel, built with its type and kind, filled in by setters, and
 * turned into text by toString().
 */
package com.tencent.wglogin.sso;

import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.LoginDataStructs.AuthEventType;
import com.tencent.wglogin.datastruct.SsoLicense;

/** A change of one sign-in channel's login: whose, its license and profile. */
public class AuthEvent {
    private final AuthType authType;
    /**
     * Whether the login was created, updated or cleared.
     */
    private final AuthEventType type;
    /**
     * The three fields below stay null until set, and toString() then prints them as null.
     */
    private String userId;
    private SsoLicense license;
    private UserProfile userProfile;

    public AuthEvent(AuthType authType, AuthEventType type) {
        this.authType = authType;
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLicense(SsoLicense license) {
        this.license = license;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String toString() {
        // The string is used only as a log line.
        return "AuthEvent{" + authType + ' ' + type + ", userId=" + userId + ", license=" + license
                + ", profile=" + userProfile + '}';
    }
}

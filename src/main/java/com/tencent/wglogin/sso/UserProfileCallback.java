package com.tencent.wglogin.sso;

/** Receives the profile that requestUserProfile fetched. */
public interface UserProfileCallback {
    void onResult(UserProfile profile);
}

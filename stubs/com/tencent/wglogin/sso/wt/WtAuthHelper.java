package com.tencent.wglogin.sso.wt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wglogin.datastruct.AuthError;
import com.tencent.wglogin.sso.UserProfile;

import java.util.List;

/**
 * Stand-in for the WT sign-in SDK's helper (its sign-in service and app can't be had here): no account is
 * ever signed in through it, so a sign-in fails with UNINSTALL and a refresh with EXPIRED.
 */
public class WtAuthHelper {

    /** Told how a WT sign-in or refresh ended. */
    public interface Listener {
        void onAuthSuccess(String userId, WtLicense wtLicense, UserProfile userProfile, boolean isRefresh);

        void onAuthFailure(String userId, AuthError ae, boolean isRefresh);

        void onAuthCleared(String userId);
    }

    private Listener authListener;
    private Listener refreshListener;

    public WtAuthHelper(Context context) {
    }

    public void init(long appId, List<String> domains) {
    }

    public void setAuthListener(Listener listener) {
        authListener = listener;
    }

    public void setRefreshListener(Listener listener) {
        refreshListener = listener;
    }

    public void startAuth(Activity activity) {
        if (authListener != null) {
            authListener.onAuthFailure(null, AuthError.UNINSTALL, false);
        }
    }

    public void handleAuthResult(Intent data) {
    }

    public void refresh() {
        if (refreshListener != null) {
            refreshListener.onAuthFailure(null, AuthError.EXPIRED, true);
        }
    }

    public void clearAuth() {
    }

    public boolean isAuthorized() {
        return false;
    }

    public String getUserId() {
        return null;
    }

    public WtLicense getLicense() {
        return null;
    }

    public WtLicense getLicense(String userId) {
        return null;
    }

    public UserProfile getUserProfile() {
        return null;
    }
}

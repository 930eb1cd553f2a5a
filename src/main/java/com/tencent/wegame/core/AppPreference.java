package com.tencent.wegame.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own flags kept on the device: whether this device completed a login (the registered flag) and
 * whether the user accepted the agreement.
 */
public class AppPreference {
    private static final String KEY_REGISTERED = "registered";
    private static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";

    private final SharedPreferences prefs;

    AppPreference(Context context) {
        prefs = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
    }

    public boolean isRegistered() {
        return prefs.getBoolean(KEY_REGISTERED, false);
    }

    public void setRegistered(boolean registered) {
        prefs.edit().putBoolean(KEY_REGISTERED, registered).apply();
    }

    public boolean isAgreementAccepted() {
        return prefs.getBoolean(KEY_AGREEMENT_ACCEPTED, false);
    }

    public void setAgreementAccepted(boolean accepted) {
        prefs.edit().putBoolean(KEY_AGREEMENT_ACCEPTED, accepted).apply();
    }
}

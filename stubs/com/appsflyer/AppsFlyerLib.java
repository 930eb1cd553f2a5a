package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the attribution SDK (an attribution service can't be had): init keeps the dev key
 * and listener; starting tracking has no service to ask, so the listener is told, on the main
 * thread, that conversion data is unavailable.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void startTracking(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            return;
        }
        AppsFlyerConversionListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onConversionDataFail("attribution service unavailable"));
        }
    }
}

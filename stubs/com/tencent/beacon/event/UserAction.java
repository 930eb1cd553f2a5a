package com.tencent.beacon.event;

import android.content.Context;

import app.log2.Logger;

/**
 * Stand-in for the beacon reporting SDK's UserAction (the SDK can't be had): keeps the app key and the page-path
 * switch; nothing is sent.
 */
public class UserAction {
    private static String appKey;
    private static boolean pagePath = true;

    public static void setAppkey(String key) {
        appKey = key;
    }

    public static void initUserAction(Context context) {
        Logger.info("UserAction", "init, app key " + appKey);
    }

    public static void enablePagePath(boolean enable) {
        pagePath = enable;
    }
}

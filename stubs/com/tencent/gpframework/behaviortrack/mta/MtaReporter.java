package com.tencent.gpframework.behaviortrack.mta;

import java.util.Properties;

import app.log2.Logger;

/**
 * Stand-in for the analytics SDK's reporter (the SDK can't be had): while reporting is enabled, each page and
 * event it is given goes to the app's log.
 */
public class MtaReporter {
    private static final String TAG = "MtaReporter";
    private static boolean enabled = true;

    private static String appKey;
    private static String userId;
    private static int accountType = -1;

    /** Starts the reporter under the given app key; reporting is on unless it was switched off. */
    public static void init(android.content.Context context, String key, boolean debug) {
        appKey = key;
        log("init " + key, null);
    }

    /** The SDK's option switch (debug mode); it changes nothing here. */
    public static void setOption(boolean debug) {
    }

    public static void setUserId(String id) {
        userId = id;
        log("user " + id, null);
    }

    public static void setAccountType(int type) {
        accountType = type;
        log("account type " + type, null);
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void trackPageBegin(String page) {
        log("page begin " + page, null);
    }

    public static void trackPageEnd(String page) {
        log("page end " + page, null);
    }

    public static void trackEvent(String event, Properties properties) {
        log("event " + event, properties);
    }

    public static void trackEventBegin(String event, Properties properties) {
        log("event begin " + event, properties);
    }

    public static void trackEventEnd(String event, Properties properties) {
        log("event end " + event, properties);
    }

    private static void log(String what, Properties properties) {
        if (enabled) {
            Logger.info(TAG, properties == null ? what : what + " " + properties);
        }
    }
}

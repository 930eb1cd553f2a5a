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

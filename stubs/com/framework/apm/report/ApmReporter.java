package com.framework.apm.report;

import android.util.Log;

/**
 * Stand-in for the APM SDK's image-load reporter (the APM service can't be had): the load times and
 * failures it is given go to the app's log; nothing is sent.
 */
public class ApmReporter {
    private static final String TAG = "ApmReporter";

    public static void reportLoadTime(String url, float seconds, float sizeKB) {
        Log.d(TAG, "load " + url + " " + seconds + "s " + sizeKB + "KB");
    }

    public static void reportLoadResult(String url, String result) {
        Log.d(TAG, "load " + url + " " + result);
    }
}

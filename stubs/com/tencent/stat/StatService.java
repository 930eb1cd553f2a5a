package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

import app.log2.Logger;

/**
 * Stand-in for the analytics SDK's StatService (the SDK can't be had): the account, QQ number and custom events it is
 * given go to the app's log, through the custom logger when one is set.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void reportAccount(Context context, StatAccount account) {
        log("account " + account.getAccount() + " type " + account.getAccountType());
    }

    public static void reportQQ(Context context, String qq) {
        log("qq " + qq);
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        log("event " + event + " " + properties);
    }

    private static void log(String what) {
        StatCustomLogger logger = StatConfig.getCustomLogger();
        if (logger != null) {
            logger.info(what);
        } else {
            Logger.info(TAG, what);
        }
    }
}

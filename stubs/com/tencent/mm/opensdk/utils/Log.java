package com.tencent.mm.opensdk.utils;

/** Stand-in for the WeChat SDK's logger: its log lines go to the sink the app sets, else to the Android log. */
public class Log {
    private static ILog logImpl;

    public static void setLogImpl(ILog impl) {
        logImpl = impl;
    }

    public static void i(String tag, String msg) {
        if (logImpl != null) {
            logImpl.i(tag, msg);
        } else {
            android.util.Log.i(tag, msg);
        }
    }
}

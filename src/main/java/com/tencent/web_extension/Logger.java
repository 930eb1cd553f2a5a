package com.tencent.web_extension;

/**
 * The web extension's log: its lines go to the app's log (app.log2.Logger) under the tag "WebExtension" unless
 * a tag is given.
 */
public final class Logger {
    private static final String TAG = "WebExtension";

    private Logger() {
    }

    public static void log(String msg) {
        app.log2.Logger.info(TAG, msg);
    }

    public static void log(String tag, String msg) {
        app.log2.Logger.info(tag, msg);
    }

    public static void error(String msg) {
        app.log2.Logger.error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        app.log2.Logger.error(tag, msg);
    }

    public static void error(Throwable tr) {
        app.log2.Logger.error(tr);
    }

    public static void logException(Throwable tr) {
        app.log2.Logger.printStackTrace(tr);
    }
}

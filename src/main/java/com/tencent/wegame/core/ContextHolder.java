package com.tencent.wegame.core;

import android.app.Application;

/**
 * Holds the Application that CoreApplication hands in at start, for code that has no Context of its own.
 */
public class ContextHolder {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplicationContext() {
        return application;
    }
}

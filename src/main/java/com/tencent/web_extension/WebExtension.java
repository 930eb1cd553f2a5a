/*
 * Global setup: init prepares the shared recorder, stores the app key each JsBridge passes to
 * AppApi, and registers the package receiver; call it before creating any JsBridge.
 */
package com.tencent.web_extension;

import android.app.Application;

import com.tencent.web_extension.handler.ContextHandler;

public class WebExtension {
    private static String appKey;

    public static void init(Application context, String key) {
        com.zlw.main.recorderlib.RecordManager.getInstance().init(context, false);
        appKey = key;
        InstallReceiver.register(context);
    }

    public static void registerHandlerClass(Class<? extends ContextHandler> handlerClass) {
        JsBridge.registerHandlerClass(handlerClass);
    }

    public static String getAppKey() {
        return appKey;
    }
}

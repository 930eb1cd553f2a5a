/*
 * Static entry point that holds one AccessManager for the process and forwards every call to it.
 * init must run first, because it creates the manager once and all other methods use it without a
 * check. A typical order is init, then open with an auth callback, then listener and request
 * registration, then close and release.
 */
package com.tencent.wglogin.wgaccess;

import android.content.Context;

import com.tencent.wglogin.connect.ChannelStateReceiver;

import foundation.runtime.tools.base.log.LogUtil;

/**
 * 接入层SDK接收单元
 *
 */
public class AccessFacade {

    /**
     * Stays null until init runs and is assigned only once.
     */
    private static AccessManager manager;

    /**
     * 初始化
     */
    public static void init(Context context, boolean privateCloudEnable, String industryID,
                            String clientID) {
        // A second init is ignored, so the first context, flags and IDs stay in effect.
        if (manager != null) {
            return;
        }
        manager = new AccessManager(context, privateCloudEnable, industryID, clientID);
    }

    /**
     * 释放资源
     */
    public static void release() {
        manager.release();
    }

    public static AccessManager getManager() {
        return manager;
    }

    public static void removeListener(PushSubscription listener) {
        manager.removeListener(listener);
    }

    public static void open(AuthListener authCallback) {
        LogUtil.info("WGAccess", "open");
        manager.open(authCallback);
    }

    public static void close() {
        manager.close();
    }

    /**
     * Hands payload and parser to AccessManager.sendRequest and returns the RequestFuture it
     * produces.
     */
    public static <S extends ByteArraySerializer> RequestFuture register(S payload,
                                                                         ResultCallback<S> parser) {
        return manager.sendRequest(payload, parser);
    }

    public static void addListener(PushSubscription listener) {
        manager.addListener(listener);
    }

    public static void addStateReceiver(ChannelStateReceiver stateObserver) {
        manager.addStateReceiver(stateObserver);
    }
}

package com.tencent.wglogin.authsuite.util;

/**
 * NetStateReceiver calls exactly one of these after each connectivity change it handles.
 */
public interface NetStateListener {

    /**
     * return back when the network connections failed
     */
    void onDisconnected();

    /**
     * return back when the network connections successfully
     */
    void onConnected();
}

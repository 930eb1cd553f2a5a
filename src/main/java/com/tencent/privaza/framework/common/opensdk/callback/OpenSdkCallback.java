/*
 * Callbacks for a start step, an auth result with error code and text, cancel, error and
 * completion, plus queries for support and logged-in state.
 */
package com.tencent.privaza.framework.common.opensdk.callback;

public interface OpenSdkCallback {
    void onStart2();

    void onAuthResult(String errCode, String errStr);

    void onCancel();

    void onError(String msg);

    void onComplete();

    boolean isSupported();
    boolean isLoggedIn();
}

package com.tencent.wglogin.wgaccess;

/** Told why a request failed. */
public interface ErrorCallback {
    void onError(WGError error);
}

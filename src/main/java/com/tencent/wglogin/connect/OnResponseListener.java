package com.tencent.wglogin.connect;

/** Hears how a request sent on the channel ended (on the main thread): its response or the error. */
public interface OnResponseListener {
    void onResponse(RequestPackage request, ResponsePackage response);

    void onError(RequestPackage request, WGConnectError error);
}

package com.tencent.wglogin.wgaccess;

import com.tencent.wglogin.connect.RequestPackage;
import com.tencent.wglogin.connect.ResponsePackage;
import com.tencent.wglogin.datastruct.AuthType;

/**
 * One task in RequestEngine's wait list or in flight: the user and channel it was made for, and whether it
 * was canceled or waits for a retry.
 */
class PendingRequest {
    final Serializer serializer;
    String uuid;
    AuthType authType;
    boolean canceled;
    boolean retry;
    RequestPackage requestPackage;

    PendingRequest(Serializer serializer) {
        this.serializer = serializer;
    }

    void onResponse(ResponsePackage rsp) {
        serializer.onResponse(rsp);
    }

    void onError(WGError.ErrorCode error) {
        serializer.onError(error);
    }

    RequestPackage getRequestPackage() {
        return requestPackage;
    }

    @Override
    public String toString() {
        return "PendingRequest{" + serializer + ", canceled=" + canceled + ", retry=" + retry + '}';
    }
}

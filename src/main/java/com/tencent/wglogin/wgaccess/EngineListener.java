package com.tencent.wglogin.wgaccess;

import com.tencent.wglogin.connect.RequestPackage;
import com.tencent.wglogin.connect.ResponsePackage;

/** Told of each request RequestEngine sends and how it ended. */
interface EngineListener {
    void onRequestSent(RequestPackage request);

    void onRequestResponse(RequestPackage request, ResponsePackage response);

    void onRequestError(RequestPackage request, WGError.ErrorCode error);
}

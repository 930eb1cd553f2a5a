package com.tencent.wglogin.wgaccess;

import com.tencent.wglogin.connect.RequestPackage;
import com.tencent.wglogin.connect.ResponsePackage;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.wgauth.AuthInfo;

/**
 * A task that RequestEngine sends: it builds its package under the current license and is told the
 * response or the error.
 */
interface Serializer {
    RequestPackage buildRequest(AuthInfo info);

    boolean shouldRetry(String uuid, AuthType authType);

    boolean canRetry(String uuid, AuthType authType, String lastestUuid, AuthType latestAuthData);

    void onError(WGError.ErrorCode error);

    void onResponse(ResponsePackage rp);
}

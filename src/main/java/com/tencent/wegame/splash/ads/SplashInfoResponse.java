/*
 * Server reply: code 0 means data holds the ad; any other code makes SplashAdManager clear its
 * entry.
 */
package com.tencent.wegame.splash.ads;

import androidx.annotation.Keep;

@Keep
class SplashInfoResponse {
    int code;
    SplashInfo data;
    String msg;

    @Override
    public String toString() {
        return "SplashInfoResponse{" + "code=" + code + ", " + "mgs='" + msg + '\'' + ", " + "data=" + data + '}';
    }
}

/*
 * JSON request body: screen size in pixels, platform (SplashAdManager sends 1), app version name
 * and session channel id as uin.
 */
package com.tencent.wegame.splash.ads;

import androidx.annotation.Keep;

@Keep
class RequestParams {
    int width;
    int height;
    int platform;
    String version;
    String uin;
    public RequestParams(int width, int height, int platform, String appVersion, String uin) {
        this.width = width;
        this.height = height;
        this.platform = platform;
        this.version = appVersion;
        this.uin = uin;
    }
}

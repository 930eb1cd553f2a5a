/*
 * Reply envelope; HomeAdsManager uses data only when code is 0.
 */
package com.tencent.privaza.main.ads;

import androidx.annotation.Keep;

@Keep
class HomeAdsInfoResponse {
    int code;
    String msg;
    HomeAdsInfo data;
}

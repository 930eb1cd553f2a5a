/*
 * Request body that HomeAdsManager posts to Ads/show; @Keep preserves the field names.
 */
package com.tencent.privaza.main.ads;

import androidx.annotation.Keep;

@Keep
class AdsReqParams {
    String uin;
    int position_id;
    int os;

    AdsReqParams(String uin, int position, int os) {
        this.uin = uin;
        this.position_id = position;
        this.os = os;
    }
}

/*
 * Body of the pop-up ad query, carrying uid, version, channalId and platform, which defaults to 0.
 */
package com.tencent.wegame.main.ads

import androidx.annotation.Keep

//region 运营广告请求
@Keep
class OptAdsRequest {
    var uid: String? = null
    var version: String? = null
    var channalId: String? = null
    var platform: Int? = 0
}
//endregion

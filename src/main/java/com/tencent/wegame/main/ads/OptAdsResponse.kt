/*
 * Pop-up ad reply with code at -1 and an empty data list until a response fills them.
 */
package com.tencent.wegame.main.ads

import androidx.annotation.Keep

@Keep
class OptAdsResponse {
    var code: Int = -1
    var msg: String? = null
    var data: List<OptAdsInfo> = arrayListOf()
}

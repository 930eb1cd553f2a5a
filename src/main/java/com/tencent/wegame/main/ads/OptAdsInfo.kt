/*
 * Holds one pop-up ad from the OptAdsResponse list; @Keep stops shrinking from renaming the fields
 * the JSON fills.
 */
package com.tencent.wegame.main.ads

import androidx.annotation.Keep

@Keep
class OptAdsInfo {
    var lever = 1
    var id: String? = null
    var ads_type: String? = null
    var pic_url: String? = null
    var jump_url: String? = null
    var jump_scheme: String? = null
    var pic_url_bg: String? = null
    var present_title: String? = null
    var pic_url_gift: String? = null
}

/*
 * Reply of GetNewsConfigProtocol; result defaults to -1, and both lists are nullable despite their
 * empty defaults.
 */
package com.tencent.privaza.main.moment_api

import androidx.annotation.Keep

@Keep
class NewsConfigResponse {
    var code: Int = 0
    var result: Int = -1
    var errmsg: String = ""
    var banners: List<NewsConfigBanner>? = ArrayList()
    var tabs: List<NewsConfigTabs>? = ArrayList()
}

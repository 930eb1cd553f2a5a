/*
 * App details read from AppInfoResponse.app_info. Every field defaults to zero or an empty string.
 */
package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep

@Keep
open class AppInfoData {
    var app_id: Int = 0
    var name: String = ""
    var desc: String = ""
    var icon: String = ""
    var schema: String = ""
    var download_url: String = ""
}

/*
 * One banner entry of NewsConfigResponse; both fields default to empty strings.
 */
package com.tencent.privaza.main.moment_api

import androidx.annotation.Keep

@Keep
class NewsConfigBanner {
    var scheme: String = ""
    var image: String = ""
}

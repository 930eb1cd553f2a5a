/*
 * One tab entry of NewsConfigResponse, holding a name and a param string.
 */
package com.tencent.privaza.main.moment_api

import androidx.annotation.Keep

@Keep
class NewsConfigTabs {
    var name: String = ""
    var param: String = ""
}

/*
 * Request body for GetNewsConfigProtocol; game_id defaults to 0 and tgpid to empty.
 */
package com.tencent.privaza.main.moment_api

import androidx.annotation.Keep

@Keep
class NewsConfigParam {
    var game_id: Long = 0
    var tgpid: String = ""
}

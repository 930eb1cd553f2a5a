/*
 * Gift query result: code starts at -1, msg empty, data null.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

@Keep
class GetGiftResponse {
    var code = -1
    var msg = ""
    var data: StoreInfo? = null
}

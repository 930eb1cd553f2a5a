/*
 * The request body that GetUserEnterRoomHistoryProtocol posts; @Keep preserves these field names.
 */
package com.tencent.privaza.im.selectroom

import androidx.annotation.Keep

@Keep
class GetUserEnterRoomHistoryParam {
    var app_id: Int = 0

    var start_index: Int = 0
}

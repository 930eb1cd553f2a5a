/*
 * JSON request body for the room user list POST, paged by start_index.
 */
package com.tencent.privaza.im.chatroom

import androidx.annotation.Keep

@Keep
class GetRommUserListParam {
    var app_id: Int = 0

    var room_id: String = ""

    var start_index: Int = 0
}

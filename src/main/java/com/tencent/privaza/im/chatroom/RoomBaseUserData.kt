/*
 * Per-member entry in GetRoomUserListResponse's admin and user lists.
 */
package com.tencent.privaza.im.chatroom

import androidx.annotation.Keep

@Keep
class RoomBaseUserData {
    var tgp_id: Long = 0L

    var name: String = ""

    var icon: String = ""

    var online_desc: String = ""

    var online_state: Int = 0
}

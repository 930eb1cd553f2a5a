/*
 * Immutable room description: name, room and sub-room ids, mode, permissions, capacity and a
 * reception_room value.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
data class RoomInfo(
    val max_user_num: Int,
    val reception_room: Int,
    val room_mode: Int,
    val room_name: String,
    val room_permissions: Int,
    val roomid: Int,
    val sub_roomid: Int
)

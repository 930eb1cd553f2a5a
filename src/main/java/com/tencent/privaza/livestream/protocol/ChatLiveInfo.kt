/*
 * Immutable entry for one live chat room. As a data class, it gets equals, hashCode, copy and
 * componentN functions from all fourteen constructor properties.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
data class ChatLiveInfo(
        val chatroom_id: Int,
        val explain: String,
        val explain_code: String,
        val game_id: Int,
        val game_name: String,
        val idx: Int,
        val live_id: Int,
        val live_type: Int,
        val owner_name: String,
        val owner_pic: String,
        val room_identify: Int,
        val room_name: String,
        val room_pic: String,
        val user_num: Int
)

package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep

/**
 * The chat room a game's moment page belongs to, handed to the page's lists as the "info" JSON of
 * their context data: its game, the room owner (who may be live) and the owner's live platform.
 */
@Keep
class ChatRoomInfo {
    var gameid: Int? = null
    var tgpid: Long? = null
    var owner_name: String? = null
    var owner_pic: String? = null
    var live_type: Int? = null
}

package com.tencent.privaza.im.protocol

import com.tencent.privaza.im.ImDrawableRes

/** The icon of a user's online state (online_state of the status service), as the member list shows them. */
object PeerStatusIcons {
    fun getStatusIcon(status: Int): Int = when (status) {
        0, 2 -> ImDrawableRes.im_chatroom_member_list_pc_online
        1 -> ImDrawableRes.im_chatroom_member_list_mobile_online
        3 -> ImDrawableRes.im_chatroom_member_list_game_online
        4 -> ImDrawableRes.im_chatroom_member_list_mobile_offline
        else -> 0
    }
}

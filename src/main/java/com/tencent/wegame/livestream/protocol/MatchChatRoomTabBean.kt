/*
 * A tab bean for the match chat room, with fixed type, name and id.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.chatroom.MatchChatRoomFragment

@Keep
class MatchChatRoomTabBean : MatchTabBaseBean() {

    /**
     * Returns a new MatchChatRoomFragment on each call.
     */
    override fun buildTabFragment(): Fragment {
        return MatchChatRoomFragment()
    }

    /**
     * Runs after the superclass constructor, so these three values replace whatever it assigned.
     */
    init {
        type = "chat_room"
        name = AppUtils.getString(R.string.match_tab_list_protocol)
        id = "chat_room_for_program_xxx"
    }
}

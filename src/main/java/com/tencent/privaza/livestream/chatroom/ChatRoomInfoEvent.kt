/*
 * Event holding a possibly null chat-room detail; toString prints
 * ChatRoomInfoEvent{chatInfoDetail=...}.
 */
package com.tencent.privaza.livestream.chatroom

import com.tencent.privaza.livestream.protocol.ChatInfoDetail

class ChatRoomInfoEvent(val chatInfoDetail: ChatInfoDetail?) {
    override fun toString(): String {
        return "ChatRoomInfoEvent{" +
            "chatInfoDetail=" + chatInfoDetail +
            '}'.toString()
    }
}

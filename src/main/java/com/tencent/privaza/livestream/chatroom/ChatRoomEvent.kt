/*
 * Event object carrying a nullable chat room id; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.tencent.privaza.livestream.chatroom

import androidx.annotation.Keep

@Keep
class ChatRoomEvent(var roomId: Long?) {
    override fun toString(): String {
        return "ChatRoomEvent(roomId=$roomId)"
    }
}

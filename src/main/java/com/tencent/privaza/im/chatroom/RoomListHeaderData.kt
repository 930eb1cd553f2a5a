/*
 * Mutable name and count pair, defaulting to empty and zero.
 */
package com.tencent.privaza.im.chatroom

import androidx.annotation.Keep

@Keep
class RoomListHeaderData {
    var name = ""
    var num = 0
}

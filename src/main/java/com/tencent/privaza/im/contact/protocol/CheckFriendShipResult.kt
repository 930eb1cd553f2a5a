/*
 * Friendship check response: a result code, a message, a friend flag and the time the friend was
 * added.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep

@Keep
class CheckFriendShipResult {
    var result: Int = -1
    var err_msg: String? = ""
    /**
     * Private; read and written only through set_friend and is_friend().
     */
    private var is_friend: Int? = 0
    var add_friend_time: Long = -1

    fun set_friend(is_friend: Int?) {
        this.is_friend = is_friend
    }

    fun is_friend(): Int? {
        return is_friend
    }
}

/*
 * Mutable holder for one group chat message: sequence, sender, type, nickname, text, time, status,
 * an ext string, raw send bytes and an icon URL. Sender-type constants live in the companion.
 */
package com.tencent.wegame.livestream.chatroom.view

import androidx.annotation.Keep
import java.util.Date

@Keep
class GroupChatMsg {


    var sequence: Long = 0

    var sender_uuid: String? = null
    var type: Int = 0
    var nick_name: String? = null
    var text: String? = null
    var time: Date? = null
    var status: Int = 0
    var ext: String? = null
    var sendData: ByteArray? = null
    var userIconUrl: String? = ""

    /**
     * Lists every field except sendData and userIconUrl, so the byte payload is not printed.
     */
    override fun toString(): String {
        return "GroupChatMsg{" +
                "sequence=" + sequence + ", " +
                "sender_uuid=" + sender_uuid + ", " +
                "type=" + type + ", " +
                "nick_name=" + nick_name + ", " +
                "text=" + text + ", " +
                "time=" + time + ", " +
                "status=" + status + ", " +
                "ext=" + ext + "}"
    }

    companion object {
        // 用户
        val SENDER_TYPE_USER = 0
        var SENDER_TYPE_PUBROOM = 1
    }

}

/*
 * Serializable message record whose equality and hash use only msgid. Two items with the same id
 * are equal whatever their other fields, and null ids equal each other and hash to 0.
 */
package com.tencent.wegame.messagebox.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class MsgItem : Serializable {
    var msgid: Long? = 0L
    var msgtype: Long? = 0L
    var msgsubtype: Long? = 0L
    var appid: Long? = 0L
    var timestamp: Long? = 0L
    var jsonmsg: String? = ""
    var hasread: Int = 0
    var receiverid_list: Int = 0

    override fun equals(other: Any?): Boolean {
        return if (other is MsgItem) {
            msgid == other.msgid
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return msgid?.hashCode() ?: 0
    }
}

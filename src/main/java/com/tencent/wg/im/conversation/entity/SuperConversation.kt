/*
 * Holds one conversation in a form that maps both to the SuperConversation table through @Column
 * and to JSON through Gson @SerializedName names. Some fields have only a JSON name (name, icon,
 * contactId, contactBindType, lastMsg), most have only a column, and isOpen has neither.
 * setLastMsgInfo fills the lastMsg* columns either by handing the message to the listener in
 * MessageListenerHolder or, when none is set, by copying the values from the message itself.
 * fenmeDexId is stored in the column named contactId, which is a different property from the JSON
 * contact_id field.
 */
package com.tencent.wg.im.conversation.entity

import androidx.annotation.Keep
import app.db.annotation.Column
import app.db.annotation.Index
import app.db.annotation.PrimaryKey
import app.db.annotation.Table
import app.log2.MessageListenerHolder
import com.google.gson.annotations.SerializedName
import com.tencent.wg.im.message.entity.SuperMessage

@Table(name = "SuperConversation", version = 1, indices = arrayOf(Index("_id", unique = true)))
@Keep
open class SuperConversation {


    // The session_id from JSON also serves as the table's primary key.
    @SerializedName("session_id")
    @PrimaryKey
    var id: String = ""

    /**
     * 会话类型
     */
    @SerializedName("session_type")
    @Column
    var type: Int = 0

    /**
     * 会话名称
     */
    @SerializedName("session_name")
    var name: String = ""

    /**
     * 会话图标地址
     */
    @SerializedName("session_icon")
    var icon: String = ""

    /**
     * 未读消息数量
     */
    @SerializedName("unread_num")
    @Column
    var unReadNum: Int = 0

    /**
     * 是否置顶,默认为未置顶
     */
    @Column
    var isTop: Int = 0

    /**
     * 会话对应的联系人id
     */
    @SerializedName("contact_id")
    var contactId: String = ""
    /**
     * 会话对应的Contact类型
     */
    @SerializedName("bind_type")
    var contactBindType: Int = 0

    /**
     * 最后一条消息的发送者id
     */
    @Column
    var lastMsgSenderId: String = ""


    /**
     * 最后一条消息的ID
     */
    @Column
    var lastMsgId: Long = 0

    /**
     * 最后一条消息的时间
     */
    @Column
    var lastMsgTime: Long = 0


    // This is not a column, and setLastMsgInfo does not assign it, so it and the lastMsg* columns
    // are set separately.
    @SerializedName("lastest_msg")
    var lastMsg: SuperMessage? = null

    /**
     * 最后一条消息的描述
     */
    @Column
    var lastMsgDec: String = ""

    /**
     * 最后一条消息的seq
     */
    @Column
    var lastMsgSeq: Long = 0

    /**
     * 最后一条消息的状态
     */
    @Column
    var lastMsgStatus: Int = 0

    /**
     * 关联的联系人id
     */
    @Column(name = "contactId")
    var fenmeDexId: String = ""

    /**
     * 草稿文本内容
     */
    @Column
    var draftContent: String = ""

    /**
     * 成员数量
     */
    @Column
    var memberNum: Int = 0

    /**
     * 是否关闭通知
     */
    @Column
    var muteNotice: Int = 0

    /**
     * 本地状态位
     */
    var isOpen: Boolean = false


    /**
     * 预留扩展字段
     */
    @Column
    var extr1: String = ""
    @Column
    var extr2: String = ""
    @Column
    var extr3: String = ""

    constructor()

    // Only id is set; every other field keeps its default value.
    constructor(id: String) {
        this.id = id
    }


    // With a listener set, this method changes no field itself; the listener gets both the message
    // and this conversation.
    fun setLastMsgInfo(value: SuperMessage) {
        if (MessageListenerHolder.messageListener != null) {
            MessageListenerHolder.messageListener!!.onMessage(value, this)
        } else {
            // Copies six values from the message: id, sequence, sender, creation time, description
            // and status.
            lastMsgId = value.id
            lastMsgSeq = value.sequence
            lastMsgSenderId = value.senderId
            lastMsgTime = value.createTime
            lastMsgDec = value.descForConversation
            lastMsgStatus = value.status
        }

    }

}

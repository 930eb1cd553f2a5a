/*
 * Wraps a user chat message the client cannot recognize so it can still be shown as a ChatMessage.
 * Its fields are copied from the raw message, and its identity, author and timestamp are read from
 * the inherited fields on each access.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import app.service.ServiceManager.getService as serviceProtocol
import com.tencent.privaza.service.business.im.bean.ChatMessage
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.message.entity.SuperMessage

/**
 * 无法识别的用户消息
 */
@Keep
class IMUnrecognizedUserMessage(rawMsg: SuperMessage) : SuperMessage(), ChatMessage {

    init {
        parse(rawMsg)

        this.senderNick = rawMsg.senderNick
        this.senderLogUrl = rawMsg.senderLogUrl
    }

    override val msgId: String
        get() = this.id.toString()

    override val msgUserId: String
        get() = WGContactHelper.extractWgContactId(this.senderId)

    override val authorName: String
        get() = this.senderNick

    override val authorHeadPicUrl: String
        get() = this.senderLogUrl

    /**
     * Recomputed on every read by comparing the contact ID taken from senderId with the current
     * session user's ID.
     */
    override val sendBySelf: Boolean
        get() = msgUserId == serviceProtocol(SessionServiceProtocol::class.java).userId

    override val timestampInMS: Long
        get() = createTime

    /**
     * Always throws NotImplementedError, so this message type has no retry path.
     */
    override fun retryOnFail(sessionId: String, sendFlag: Int) {
        throw NotImplementedError()
    }
}

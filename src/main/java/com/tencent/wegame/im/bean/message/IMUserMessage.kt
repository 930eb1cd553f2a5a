/*
 * Base for typed user chat messages, where each subclass pairs a SuperMessage with a body decoded
 * from its JSON content. The body is decoded on construction and again on every non-null parse.
 * send stamps the time, sender and pending status, encodes the body back into content, then hands
 * the message to the IM SDK. retryOnFail reuses that same path.
 */
package com.tencent.wegame.im.bean.message

import android.util.Log
import androidx.annotation.Keep
import im.sdk.ImSdk
import app.service.ServiceManager.getService as serviceProtocol
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.im.InitZenveTiaHelper
import com.tencent.privaza.service.business.im.bean.ChatMessage
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.im.bean.SendState
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.message.entity.SuperMessage

/**
 * 用户消息基类
 *
 * 对应 [com.tencent.wg.im.message.entity.SuperMessage.baseType]
 */
@Keep
abstract class IMUserMessage<T : IMUserMessageBody> : SuperMessage(), ChatMessage {

    companion object {

        //消息内容初始化为{}，防止昨Json无法解析
        private fun <T : IMUserMessageBody> decode(type: Int, content: String?): T {
            val contentStr = if (content.isNullOrEmpty()) "{}" else content
            // Adds the msg_body_type field with the message type, which is the field the body's
            // RuntimeTypeAdapterFactory reads to pick a subclass. For example, null content
            // becomes "{}" and then gains the type tag.
            val wrapperContent = IMUserMessageBody.wrapBodyContent(type, contentStr)
            return CoreContext.getGson().fromJson<IMUserMessageBody>(wrapperContent, IMUserMessageBody::class.java) as T
        }

        private fun <T : IMUserMessageBody> encode(body: T): String {
            val contentStr = CoreContext.getGson().toJson(body)
            // Strips msg_body_type again, so stored content carries no type tag and decode relies
            // on the message's type instead.
            return IMUserMessageBody.wrapContent(contentStr)
        }
    }

    protected var body: T

    init {
        //填上“用户消息子类型”
        val msgType = InitZenveTiaHelper.SuperMessageType.values().firstOrNull { it.messageClass == this::class.java }
        // If no entry matches the runtime class, baseType and type keep the values set by the
        // superclass.
        msgType?.let {
            this.baseType = it.baseType
            this.type = it.type
        }

        //body解码
        body = decode(this.type, this.content)
    }

    override val msgId: String
        get() = this.id.toString()

    override val msgUserId: String
        get() = WGContactHelper.extractWgContactId(this.senderId)

    override val authorName: String
        get() = this.senderNick

    override val authorHeadPicUrl: String
        get() = this.senderLogUrl

    override val sendBySelf: Boolean
        get() = msgUserId == serviceProtocol(SessionServiceProtocol::class.java).userId

    // 1：发送成功，2：发送失败，其余：发送中
    override val sendState: SendState
        get() = when (this.status.toInt()) {
            1 -> SendState.SUC
            2 -> SendState.FAILED
            else -> SendState.PENDING
        }

    override val timestampInMS: Long
        get() = createTime

    /**
     * Runs the base parse first, then re-decodes the body from the given message's type and
     * content. With null, only the base parse runs and the body is left unchanged.
     */
    override fun parse(message: SuperMessage?) {
        super.parse(message)

        //body解码
        if (message != null) {
            body = decode(message.type, message.content)
        }
    }

    override fun retryOnFail(sessionId: String, sendFlag: Int) {
        Log.d("nib-test", "[retryOnFail] >>>>>>>>>>>>>>>>")

        send(sessionId, sendFlag)

        Log.d("nib-test", "[retryOnFail] <<<<<<<<<<<<<<<<")
    }

    /**
     * Mutates this instance before sending. It resets createTime to now, sets senderId to the
     * current user's composed USER contact ID, and sets status 0, which sendState reports as
     * PENDING.
     */
    fun send(conversationId: String, sendFlag: Int) {
        this.createTime = System.currentTimeMillis()
        val userId = WGContactHelper.composeContactId(serviceProtocol(SessionServiceProtocol::class.java).userId, ContactType.USER.type)
        this.senderId = userId

        // 要重新发送，把初始状态设为“发送中”
        val oldStatus = this.status
        this.status = 0
        // Must run before sendMessage so the SDK receives content that matches the current body.
        updateContent()

        Log.d("nib-test", "$oldStatus -> $status, about to sendMessage(msg=${hashCode()}@$this)")
        ImSdk.getInstance().sendMessage(conversationId, sendFlag, this)
    }

    /**
     * Open so subclasses can change how content is produced. The default serializes body with
     * Gson.
     */
    open fun updateContent() {
        this.content = encode(body)
    }
}

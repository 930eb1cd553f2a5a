/*
 * Text message whose text property reads and writes body.text directly; the same text is the
 * conversation-list summary and what copy puts on the clipboard.
 */
package com.tencent.wegame.im.bean.message

import android.content.Context
import androidx.annotation.Keep
import com.tencent.wegame.core.utils.ClipboardUtils
import com.tencent.privaza.im.item.Copyable
import com.tencent.privaza.service.business.im.bean.TextMessage

@Keep
class IMTextMessage : IMUserMessage<TextMsgBody>(), TextMessage, Copyable {

    override infix fun diff(o: Any?): MutableSet<String>? {
        // Uses TextMessage's diff explicitly through a qualified super call.
        return super<TextMessage>.diff(o)
    }

    override fun getDescForConversation(): String =
        text

    override fun copy(context: Context): Boolean {
        ClipboardUtils.copyToClipboard(context, text)
        return true
    }

    override var text: String
        get() = body.text
        set(value) {
            body.text = value
        }


}

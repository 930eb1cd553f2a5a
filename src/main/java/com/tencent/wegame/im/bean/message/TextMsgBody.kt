/*
 * Text message body tagged with the text subtype, holding one string that is empty by default.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep

/**
 * 文本消息
 */
@Keep
class TextMsgBody : IMUserMessageBody() {

    init {
        this.bodyType = IMMessageSubType.IM_MSG_TYPE_TEXT.type
    }

    var text = ""
}

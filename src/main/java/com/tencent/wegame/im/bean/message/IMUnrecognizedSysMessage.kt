/*
 * Wraps a system message the client cannot recognize. It copies the raw message's fields,
 * describes itself with one fixed localized string and reports the message's creation time as its
 * timestamp.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.service.business.bean.TimedDescribable
import com.tencent.wg.im.message.entity.SuperMessage

/**
 * 无法识别的系统消息
 */
@Keep
class IMUnrecognizedSysMessage(rawMsg: SuperMessage) : SuperMessage(), TimedDescribable {

    init {
        parse(rawMsg)

        // These are assigned after parse(rawMsg), so the sender nick and avatar URL always come
        // from rawMsg.
        this.senderNick = rawMsg.senderNick
        this.senderLogUrl = rawMsg.senderLogUrl
    }

    override val desc: CharSequence
        get() {
            return AppUtils.getString(ImStringRes.i_m_sys_message_1)
        }

    override val timestampInMS: Long
        get() = createTime
}

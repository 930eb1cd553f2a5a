package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.tencent.wegame.framework.resource.IdentityBean

/**
 * 赛事/频道 弹幕消息 结果
 */
@Keep
class SendMWGChatMsgResult(
        var result: Int = 0,
        var msg: String = "",
        var title_show: IdentityBean? = null)

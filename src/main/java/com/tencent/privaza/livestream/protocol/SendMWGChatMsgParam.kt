package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

/**
 * 赛事/频道 弹幕消息 参数
 */
@Keep
class SendMWGChatMsgParam(
        var game_id: Int = 0,
        var roomid: Long = 0,
        var subroomid: Int = 0,
        var msg: String = "",
        var login_uin: String = "",
        var tgpid: String = "",
        var client_type: Int = 0,
        var type: String = "",
        var platform: Int = 0,
        var sub_gameid: Int = 0,
        var nick: String = "")

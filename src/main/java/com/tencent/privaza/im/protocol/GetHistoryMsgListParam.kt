/*
 * Open request body for paging a session's message history from start_seq; subclasses may add
 * fields.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
open class GetHistoryMsgListParam {

    var app_id = 0

    var session_type = 0

    // 会话ID
    var session_id = ""

    var direction = 0

    var filter_start_seq = false

    // 开始拉取消息的seq
    var start_seq = ""

}

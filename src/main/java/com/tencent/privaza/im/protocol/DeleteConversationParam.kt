/*
 * Request body naming the session to delete, by type and id.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class DeleteConversationParam {

    // 业务ID
    var app_id = 0

    // 需要删除的会话类型
    var session_type = 0

    // 会话ID
    var session_id = ""
}

/*
 * Request body selecting one session by app, session type and id.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class GetConversationParam {

    // 业务ID
    var app_id = 0

    var session_type = 0

    var session_id = ""
}

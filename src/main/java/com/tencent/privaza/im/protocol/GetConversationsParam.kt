/*
 * Request body for one page of sessions, starting from start_seq.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
class GetConversationsParam {

    // 业务ID
    var app_id = 0

    // 起始seq
    var start_seq = ""

    var query_type = 0
}

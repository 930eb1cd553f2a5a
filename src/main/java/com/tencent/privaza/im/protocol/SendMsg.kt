/*
 * Message payload placed in Send1v1Param.msg: sender details, type codes, content and an extra
 * string, all empty or zero by default.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
open class SendMsg {
    var sender_id = ""

    var sender_nick = ""

    var sender_face = ""

    var client_type = 0

    var msg_type = 0

    var msg_base_type = 0

    var msg_content = ""

    var msg_ext = ""

}

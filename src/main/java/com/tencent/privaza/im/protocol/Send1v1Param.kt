/*
 * Request body for sending one message into a session; msg stays null until it is set.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep

@Keep
open class Send1v1Param {
    var session_id = ""

    var session_type = 0

    var app_id = 0

    var msg: SendMsg? = null
}

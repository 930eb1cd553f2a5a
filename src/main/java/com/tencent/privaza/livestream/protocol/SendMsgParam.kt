/*
 * Body for SendMsgProtocol.sendMsg; ext stays null unless colour or team data is attached.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

@Keep
class SendMsgParam(
    var live_id: Long,
    var msg: String,
    var ext: SendMsgExt? = null
)

/*
 * Response of SendMsgProtocol.sendMsg: a result code, error text and an optional title_show
 * identity, all nullable with defaults.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.tencent.wegame.framework.resource.IdentityBean

@Keep
class SendMsgResult {
  var result: Int? = 0
  var errmsg: String? = ""
  var title_show: IdentityBean? = null

  override fun toString(): String {
    return "SendMsgResult(result=$result, errmsg=$errmsg, title_show=$title_show)"
  }
}

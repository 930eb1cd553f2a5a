package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

/**
 * 消息扩展信息
 */
@Keep
class SendMsgExt {
  /**
   * 颜色
   */
  var color: String? = ""

  /**
   * 支持的战队id
   */
  var supportTeamId: Int? = 0

  /**
   * 战队图标地址
   */
  var teamUrl: String? = ""
}

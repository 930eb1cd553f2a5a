/*
 * Outer JSON reply: a status code, a message, and a nullable data object.
 */
package com.tencent.wglogin.wgauth.wtt

import androidx.annotation.Keep

@Keep
internal class WttRsp {
    var code = 0
    var msg = ""
    var data: WttRspData? = null
}

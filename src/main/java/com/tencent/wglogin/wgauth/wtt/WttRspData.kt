/*
 * Inner reply fields, filled by Gson by name; all strings default to empty.
 */
package com.tencent.wglogin.wgauth.wtt

import androidx.annotation.Keep

@Keep
internal class WttRspData {
    var result = 0
    var errmsg = ""
    var user_id = ""
    var openid = ""
    var wtt = ""
    var sk = ""
}

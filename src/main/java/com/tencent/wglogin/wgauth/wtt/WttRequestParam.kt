/*
 * JSON body of the ticket request; @Keep preserves the field names used as keys.
 */
package com.tencent.wglogin.wgauth.wtt

import androidx.annotation.Keep

@Keep
internal class WttRequestParam {
    var user_id = ""
    var ct = ""
    var config_params = ConfigParams()
}

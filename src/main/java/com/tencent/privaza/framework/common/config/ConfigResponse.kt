/*
 * Envelope of the getConfInfo reply. When data is null, ConfigService sets every flag false.
 */
package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ConfigResponse {
    @SerializedName("code")
    var code: Int = 0
    @SerializedName("msg")
    var msg: String = ""
    @SerializedName("data")
    var data : ConfigRspData? = null
}

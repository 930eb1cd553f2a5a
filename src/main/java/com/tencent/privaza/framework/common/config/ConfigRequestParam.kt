/*
 * Body for fetchConfig, sending appid as a JSON number.
 */
package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class ConfigRequestParam {
    @SerializedName("appid")
    var appid: Long = 0;
}

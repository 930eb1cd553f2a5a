package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
open class ConfigResponse {
    @c_2("code")
    var code: Int = 0
    @c_2("msg")
    var msg: String = ""
    /**
     * If null, applyConfigResponse sets every AppConfig flag to false.
     */
    @c_2("data")
    var data : ConfigRspData? = null
}

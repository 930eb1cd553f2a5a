package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
open class ConfigRequestParam {
    /**
     * fetchConfig fills this by parsing the build app id string with toLong().
     */
    @c_2("appid")
    var appid: Long = 0;
}

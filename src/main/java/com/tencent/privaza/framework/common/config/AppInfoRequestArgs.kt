package com.tencent.privaza.framework.common.config

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
open class AppInfoRequestArgs {

    /**
     * saveConfig fills this by parsing the build app id string with toInt().
     */
    @c_2("app_id")
    var app_id: Int = 0

}

package com.tencent.privaza.framework.common.config

import q.b_2
import q.q.a
import q.q.n_2

interface AppConfigRequest {

    /**
     * Called through the WEBCOMMON service; the path is relative to that base.
     */
    @n_2(value = "App/getConfInfo")
    fun fetchConfig(@a args: ConfigRequestParam): b_2<ConfigResponse>
}

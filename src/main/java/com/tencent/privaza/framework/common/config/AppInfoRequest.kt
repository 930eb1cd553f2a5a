package com.tencent.privaza.framework.common.config

import q.b_2
import q.q.a
import q.q.n_2

interface AppInfoRequest {

    /**
     * Called through the PROFILE service; the path is relative to that base.
     */
    @n_2(value = "app_info/get_app_info")
    fun fetchAppInfo(@a args: AppInfoRequestArgs): b_2<AppInfoResponse>
}

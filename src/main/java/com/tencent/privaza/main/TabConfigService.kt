package com.tencent.privaza.main

import androidx.annotation.Keep
import q.b_2

@Keep
interface TabConfigService {

    /**
     * The result counts as successful only when TabResponse.code is 0.
     */
    @q.q.f_2("HomeBottom/getUrl")
    @q.q.j_2("Content-Type: application/json; charset=utf-8")
    fun getConfig(): b_2<TabResponse>
}

package com.tencent.wegame.homepage

import com.tencent.wegame.core.DataWrap
import q.b_2
import q.q.f_2
import q.q.s_2

interface ExposeService {

    /**
     * All input goes through the single string parameter p.
     */
    @f_2("privaza_feeds/inform_op")
    fun upload(@s_2("p") params: String): b_2<DataWrap<ExposeResponse>>
}

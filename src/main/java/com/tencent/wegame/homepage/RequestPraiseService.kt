package com.tencent.wegame.homepage

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface RequestPraiseService {

    /**
     * praise and trend share PraiseParam and PraiseResponse and differ only in their path.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("wegameapp_lsvr/set_user_great")
    fun praise(@a param: PraiseParam): b_2<PraiseResponse>

    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("wegameapp_lsvr/set_user_trend")
    fun trend(@a param: PraiseParam): b_2<PraiseResponse>
}

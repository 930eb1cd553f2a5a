package com.tencent.wegame.moment.fmmoment.report

import androidx.annotation.Keep
import q.q.f_2
import q.q.s_2
import retrofit2.Call

/**
 * The whole exposure payload is sent as one JSON string under "p".
 */
@Keep
interface ExposeService {
    ///用户上报
    @f_2("privaza_feeds/report_expose_op")
    fun query(@s_2("p") json: String): Call<Any>
}

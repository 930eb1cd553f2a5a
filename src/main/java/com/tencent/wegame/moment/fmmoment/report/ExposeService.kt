/*
 * Retrofit GET endpoint for exposure reports, sending the JSON payload as query parameter p.
 */
package com.tencent.wegame.moment.fmmoment.report

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Call

@Keep
interface ExposeService {
    ///用户上报
    @GET("privaza_feeds/report_expose_op")
    fun query(@Query("p") json: String): Call<Any>
}

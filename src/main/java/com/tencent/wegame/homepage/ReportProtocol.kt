/*
 * Retrofit GET to report_invalid that takes the whole report as one string in the query parameter
 * p.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface ReportProtocol {

    @GET("live/report_invalid")
    fun report(@Query("p") reportParam: String): Call<ReportResult>
}

/*
 * Retrofit interface that posts a ReportServerRequest as JSON to the business report path.
 * ReportUploadSubscriber calls it and checks result in the ReportServerResponse.
 */
package com.tencent.privaza.report

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface ReportServerInterface {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_report_svr/report_business")
    fun uploadReportOptInfo(@Body request: ReportServerRequest): Call<ReportServerResponse>
}

/*
 * Retrofit declaration of the JSON POST that sendRecommendReport uses; @Keep preserves the
 * interface for Retrofit's runtime proxy.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface RecommendReportProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_report_svr/feeds_report")
    fun report(@Body param: RecommendReportParam): Call<RecommendReportRsp>
}

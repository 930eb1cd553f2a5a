/*
 * Retrofit endpoint that posts a FeedsReportParam as JSON to the feed-stat path and returns a Call
 * yielding FeedsReportRsp.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface FeedsReportProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/set_feed_stat")
    fun report(@Body param: FeedsReportParam): Call<FeedsReportRsp>

}

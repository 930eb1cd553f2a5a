/*
 * Retrofit endpoint that posts a NewsInfoParam as JSON to the feed-detail path and returns a Call
 * yielding NewsInfoRsp.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface FeedsDetailProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/get_feed_detail")
    fun query(@Body param: NewsInfoParam): Call<NewsInfoRsp>
}

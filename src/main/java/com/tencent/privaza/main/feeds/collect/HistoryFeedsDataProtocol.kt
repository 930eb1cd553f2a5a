/*
 * Retrofit endpoint that posts a FeedsListReq as JSON to get_feeds_list and returns the same
 * FeedsListRsp type as the favorite and topic list endpoints.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.tencent.wegame.main.feeds.FeedsListReq
import com.tencent.wegame.main.feeds.FeedsListRsp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface HistoryFeedsDataProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/get_feeds_list")
    fun queryFeedsList(@Body req: FeedsListReq): Call<FeedsListRsp>
}

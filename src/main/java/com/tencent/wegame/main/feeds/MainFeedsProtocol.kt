/*
 * Retrofit POST endpoint that sends a FeedsListReq as JSON to the feeds list service and parses
 * the reply as FeedsListRsp; the companion object is empty.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface MainFeedsProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/get_feeds_list")
    fun queryFeedsList(@Body req: FeedsListReq) : Call<FeedsListRsp>

    companion object {
    }
}

/*
 * Retrofit endpoint for one page of a topic's feeds; it posts a TopicFeedsListReq as JSON and
 * returns the shared FeedsListRsp list type.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.tencent.wegame.main.feeds.FeedsListRsp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface TopicFeedsDataProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/get_topic_feeds_list")
    fun queryFeedsList(@Body req: TopicFeedsListReq): Call<FeedsListRsp>
}

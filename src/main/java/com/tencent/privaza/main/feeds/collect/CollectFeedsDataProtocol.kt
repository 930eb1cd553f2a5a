/*
 * Retrofit endpoint for a page of the user's favorited feeds; CollectFeedsFragment builds this
 * call and hands it to its base class.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import com.tencent.wegame.main.feeds.FeedsListRsp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface CollectFeedsDataProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/get_favorite_feeds")
    fun queryFeedsList(@Body req: CollectFeedsListReq): Call<FeedsListRsp>
}

/*
 * Retrofit endpoint for check_favorite_status; CollectFeedsHelper.queryCollectStatus posts
 * one-item CheckFavoriteStatusReq bodies through it as JSON.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface QueryCollectDataProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/check_favorite_status")
    fun queryCollect(@Body req: CheckFavoriteStatusReq): Call<CheckFavoriteStatusRsp>
}

/*
 * Retrofit endpoint: query posts a FeedsCommunityInfoParam as a JSON body and returns a Call,
 * which sends nothing until it is executed or enqueued, and whose body is parsed into
 * FeedsCommunityInfoRsp.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface FeedsCommunityInfoProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_game_config_new")
    fun query(@Body param: FeedsCommunityInfoParam): Call<FeedsCommunityInfoRsp>

}

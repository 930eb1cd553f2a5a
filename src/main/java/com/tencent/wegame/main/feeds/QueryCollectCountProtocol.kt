/*
 * Retrofit POST endpoint for the favorites total, sending GetFavoriteTotalReq as JSON and parsing
 * GetFavoriteTotalRsp.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface QueryCollectCountProtocol{
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/get_favorite_total")
    fun query(@Body req:GetFavoriteTotalReq): Call<GetFavoriteTotalRsp>
}

/*
 * Retrofit interface whose postReq sends the param object as a JSON POST body to the recommend
 * watch list path. The reply is parsed into GetRecommendWatchListResponse.
 */
package com.tencent.privaza.moment.follow

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetRecommendWatchList {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_recommend_watch/get_recommend_watch_list")
    fun postReq(@Body params:GetRecommendWatchListParam): Call<GetRecommendWatchListResponse>
}

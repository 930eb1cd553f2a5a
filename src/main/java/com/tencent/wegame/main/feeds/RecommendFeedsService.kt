/*
 * Retrofit POST endpoint for the recommended feed list, sending RecommendFeedParams as JSON and
 * parsing a FeedsDataWrap.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface RecommendFeedsService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("wegameapp_lsvr/get_rcmdinfo_flow_list")
    fun postComment(@Body req: RecommendFeedParams): Call<FeedsDataWrap>
}

/*
 * Retrofit interface declaring one GET call whose only input is the string query parameter p; the
 * JSON reply parses into the RecommendOrAttentionResponse envelope.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

@Keep
interface RecommendOrAttentionProtocol {

    @GET("wegameapp_live_svr/get_reco_follow_list")
    @Headers("Content-Type: application/json; charset=utf-8")
    operator fun get(@Query("p") p: String): Call<RecommendOrAttentionResponse>

}

/*
 * Retrofit interface for a GET that passes its whole request as the single query parameter p.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface GetRecommandLiveListProtocol {
    @GET("wegameapp_live_svr/get_reco_live_list")
    fun getRecLiveList(@Query("p") body: String): Call<GetRecommandLiveListResult>
}

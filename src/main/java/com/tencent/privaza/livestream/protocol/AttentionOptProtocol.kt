/*
 * Retrofit interface that posts an AttentionOptParam as the request body to
 * mwg_live_proxy/fmt_sub_live and parses the reply as RecommendOptResponse.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface AttentionOptProtocol{
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_proxy/fmt_sub_live")
    fun set(@Body req: AttentionOptParam): Call<RecommendOptResponse>
}

/*
 * Retrofit interface that posts a LiveNumInfoParam to mwg_live_proxy/get_live_num_info and returns
 * a Call for LiveNumInfoResult.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetLiveNumInfoProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_proxy/get_live_num_info")
    fun getLiveNumInfo(@Body param: LiveNumInfoParam) : Call<LiveNumInfoResult>
}

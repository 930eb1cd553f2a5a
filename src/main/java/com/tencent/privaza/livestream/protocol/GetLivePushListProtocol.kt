/*
 * Retrofit interface that posts an empty GetLivePushListParam to
 * mwg_live_proxy/get_live_xinge_close_list and returns a Call for LivePushListResult.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetLivePushListProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_proxy/get_live_xinge_close_list")
    fun getList(@Body param: GetLivePushListParam) : Call<LivePushListResult>
}

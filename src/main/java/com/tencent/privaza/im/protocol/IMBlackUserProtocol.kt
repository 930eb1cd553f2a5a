/*
 * Retrofit endpoint that posts a blacklist operation; the reply carries only the base CacheResult
 * fields, with no extra data.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMBlackUserProtocol {
    @POST("proxy/index/mwg_room_svr/black_list_oper")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Body blackUserReq: IMBlackUserReq): Call<CacheResult>
}

/*
 * Retrofit interface that posts an IMMuteUserReq as JSON to the room ban operation endpoint. The
 * reply is parsed only as a plain CacheResult.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMMuteUserProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_room_svr/ban_oper")
    operator fun get(@Body req: IMMuteUserReq): Call<CacheResult>
}

/*
 * Retrofit endpoint that posts a room-exit request; the reply holds only the base CacheResult
 * fields.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMExitRoomProtocol {

    @POST("proxy/index/mwg_room_svr/quit_room")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Body exitRoomReq: IMExitRoomReq): Call<CacheResult>
}

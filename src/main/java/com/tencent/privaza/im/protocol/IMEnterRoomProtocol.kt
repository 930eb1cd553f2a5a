/*
 * Retrofit endpoint that posts a room-entry request and returns the room's details in an
 * IMEnterRoomRsp.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMEnterRoomProtocol {
    @POST("proxy/index/mwg_room_svr/enter_room")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Body enterRoom: IMEnterRoomReq): Call<IMEnterRoomRsp>
}

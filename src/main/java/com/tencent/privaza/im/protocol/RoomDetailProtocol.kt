/*
 * Retrofit interface that posts a RoomDetailParam as JSON to get_room_info and returns a
 * RoomDetailInfo call.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface RoomDetailProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_room_svr/get_room_info")
    fun query(@Body param: RoomDetailParam): Call<RoomDetailInfo>
}

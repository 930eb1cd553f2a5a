/*
 * Retrofit interface that posts an IMGetRoomNotifyReq as JSON to the enter-room notify endpoint.
 * The returned Call still has to be executed.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMGetRoomNotifyProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_room_svr/enter_room_pull_notify")
    operator fun get(@Body req: IMGetRoomNotifyReq): Call<IMGetRoomNotifyRsp>
}

/*
 * Retrofit interface that posts a ChatRoomAuthParam as JSON to mwg_live_svr/room_auth and parses
 * the reply as ResultWrap of Data.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import com.tencent.wegame.core.ResultWrap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface ChatRoomAuthProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_svr/room_auth")
    fun RoomAuth(@Body param: ChatRoomAuthParam): Call<ResultWrap<Data>>
}

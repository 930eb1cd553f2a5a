/*
 * Retrofit interface that POSTs a ChatRoomInfoParam and returns a Call yielding a ChatInfoDetail.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetRoomInfoProtocol {
    @POST("mwg_live_svr/get_live_detail")
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    fun getRoomInfo(@Body param: ChatRoomInfoParam): Call<ChatInfoDetail>
}

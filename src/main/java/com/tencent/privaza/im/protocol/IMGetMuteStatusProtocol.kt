/*
 * Retrofit endpoint asking for a target user's mute status in a room; the answer comes back as an
 * IMGetMuteStatusRsp.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMGetMuteStatusProtocol {
    @POST("proxy/index/mwg_room_svr/get_ban_info")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Body userStatusReq: IMGetMuteStatusReq): Call<IMGetMuteStatusRsp>
}

/*
 * Retrofit endpoint asking whether a target user is blacklisted; it returns the flag in an
 * IMGetBlackStatusRsp.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMGetBlackStatusProtocol {
    @POST("proxy/index/mwg_room_svr/get_black_info")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Body userStatusReq: IMGetBlackStatusReq): Call<IMGetBlackStatusRsp>
}

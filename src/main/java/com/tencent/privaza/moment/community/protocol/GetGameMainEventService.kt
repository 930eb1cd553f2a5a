/*
 * Retrofit interface that posts a GameMainEventParam as a UTF-8 JSON body to the main point path
 * and returns a Call yielding GameMainEventInfo.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetGameMainEventService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_area_main_point")
    fun postReq(@Body param: GameMainEventParam): Call<GameMainEventInfo>
}

/*
 * Retrofit interface that posts a GameLoopBannerParam as a UTF-8 JSON body to the loop banner path
 * and returns a Call yielding GameLoopBannerInfo.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetGameLoopBannerService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_area_loop_banner")
    fun postReq(@Body param: GameLoopBannerParam): Call<GameLoopBannerInfo>
}

/*
 * Retrofit interface that POSTs a GetMatchTabListReq and returns a Call yielding a
 * GetMatchTabListRsp.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 拉取当前游戏的所有赛季的tab列表
 */
@Keep
interface GetMatchTabListProtocol {
    @POST("LiveEvent/getTab")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Body req: GetMatchTabListReq): Call<GetMatchTabListRsp>
}

/*
 * Declares the Retrofit POST endpoint that receives an enter-game report as a JSON body.
 */
package com.tencent.privaza.main.feeds.report

import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReportEnterGameProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/enter_game")
    fun getAreaListInfo(@Body enterGameRequestBody: EnterGameRequestBody): Call<CacheResult>
}

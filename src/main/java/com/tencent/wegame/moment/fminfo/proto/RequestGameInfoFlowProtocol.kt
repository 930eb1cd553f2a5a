/*
 * Retrofit interface that POSTs a GameInfoFlowParam as JSON and returns a Call that must be
 * executed or enqueued.
 */
package com.tencent.wegame.moment.fminfo.proto

import androidx.annotation.Keep

import retrofit2.http.POST
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers

@Keep
interface RequestGameInfoFlowProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("wegameapp_lsvr/get_game_infoflow")
    fun request(@Body param: GameInfoFlowParam): Call<GameInfoFlowResponse>
}

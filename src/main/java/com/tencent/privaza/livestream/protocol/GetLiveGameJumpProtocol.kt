/*
 * Retrofit interface that posts a GetLiveGameJumpParam as the body to
 * mwg_live_svr/get_live_game_jump, and returns a Call that yields a GetLiveGameJumpResult once
 * executed or enqueued.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetLiveGameJumpProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_svr/get_live_game_jump")
    fun getLiveGameJump(@Body param: GetLiveGameJumpParam) : Call<GetLiveGameJumpResult>
}

/*
 * Retrofit interface that posts a GameConfigParam as a UTF-8 JSON body to the game config path and
 * returns a Call yielding GameInfo, sent only when executed or enqueued.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import com.tencent.privaza.moment.models.GameInfo

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetGameConfigService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_game_config_new")
    fun postReq(@Body param: GameConfigParam): Call<GameInfo>
}

/*
 * Retrofit POST endpoint that sends a GameListParam as a JSON body and parses the reply into
 * GameListInfo.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetGameListService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_game_list") fun postReq(@Body req: GameListParam): Call<GameListInfo>
}

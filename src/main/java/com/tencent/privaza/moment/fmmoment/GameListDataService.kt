/*
 * Retrofit interface that posts a GameListParam as JSON to get_game_info and returns a call
 * yielding GameListDataWrap.
 */
package com.tencent.privaza.moment.fmmoment

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GameListDataService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("get_game_info")
    fun queryGameListData(@Body body: GameListParam): Call<GameListDataWrap>
}

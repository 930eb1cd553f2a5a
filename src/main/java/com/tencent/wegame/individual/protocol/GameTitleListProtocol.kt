package com.tencent.wegame.individual.protocol

import com.tencent.privaza.individual.protocol.GamerTitleListParam
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** A user's titles for one game (game_id 0: the platform's), page by page. */
interface GameTitleListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_title_svr/get_game_title_list")
    fun query(@Body param: GamerTitleListParam): Call<GamerTitleListInfo>
}

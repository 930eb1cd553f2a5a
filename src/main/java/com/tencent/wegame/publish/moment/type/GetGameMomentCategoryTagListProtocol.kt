/*
 * Retrofit interface that POSTs a JSON Param body to bt_get_game_category and returns category
 * lists for the requested games.
 */
package com.tencent.wegame.publish.moment.type

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetGameMomentCategoryTagListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/bt_get_game_category")
    fun getCategoryTagList(
        @Body param: Param
    ): Call<GetGameMomentCategoryTagResult>
}

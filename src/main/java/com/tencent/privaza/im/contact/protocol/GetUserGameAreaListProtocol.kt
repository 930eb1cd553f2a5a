/*
 * Retrofit declaration that posts GetUserGameAreaListParam to get_user_game_areas and returns a
 * Call that sends only when executed or enqueued.
 */
package com.tencent.privaza.im.contact.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetUserGameAreaListProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/get_user_game_areas")
    fun post(@Body param: GetUserGameAreaListParam): Call<GetUserGameAreaListResult>
}

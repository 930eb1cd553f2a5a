package com.tencent.privaza.im.contact.protocol

import q.Call
import q.q.Body
import q.q.Headers
import q.q.POST

/**
 * Sends GetUserGameAreaListParam as the body, which the header declares as UTF-8 JSON.
 */
interface GetUserGameAreaListProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/get_user_game_areas")
    fun post(@Body param: GetUserGameAreaListParam): Call<GetUserGameAreaListResult>
}

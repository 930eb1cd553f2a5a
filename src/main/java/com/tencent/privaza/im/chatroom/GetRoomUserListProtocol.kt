/*
 * Retrofit endpoint posting GetRommUserListParam as JSON; the returned Call sends nothing until it
 * is executed or enqueued.
 */
package com.tencent.privaza.im.chatroom

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetRoomUserListProtocol {

    @POST("proxy/index/mwg_room_svr/get_room_user_list")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun request(@Body param: GetRommUserListParam): Call<GetRoomUserListResponse>

}

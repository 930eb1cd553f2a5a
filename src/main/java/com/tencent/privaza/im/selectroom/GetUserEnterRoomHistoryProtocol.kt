/*
 * A Retrofit interface that POSTs a GetUserEnterRoomHistoryParam as JSON to the room-history path.
 * The returned Call still has to be executed or enqueued.
 */
package com.tencent.privaza.im.selectroom

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetUserEnterRoomHistoryProtocol {

    @POST("proxy/index/mwg_room_svr/get_user_enter_room_history")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun request(@Body body: GetUserEnterRoomHistoryParam): Call<GetUserEnterRoomHistoryResponse>

}

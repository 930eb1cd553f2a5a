/*
 * Retrofit interface that POSTs a GetGameFriendListParam as JSON to imsnssvr/get_game_friend_list.
 */
package com.tencent.privaza.im.contact.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetGameFriendListProtocol {
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/get_game_friend_list")
    fun post(@Body param: GetGameFriendListParam): Call<GetGameFriendListResult>
}

/*
 * Retrofit declaration that posts GetWGFriendListParam to get_friend_list and returns a Call for
 * GetWGFriendListResult that is not yet sent.
 */
package com.tencent.privaza.im.contact.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetWGFriendListProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/get_friend_list")
    fun post(@Body param: GetWGFriendListParam): Call<GetWGFriendListResult>
}

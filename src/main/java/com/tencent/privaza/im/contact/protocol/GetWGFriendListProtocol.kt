package com.tencent.privaza.im.contact.protocol

import q.Call
import q.q.Body
import q.q.Headers
import q.q.POST

/**
 * Posts GetWGFriendListParam to imsnssvr/get_friend_list and parses the reply as
 * GetWGFriendListResult.
 */
interface GetWGFriendListProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/get_friend_list")
    fun post(@Body param: GetWGFriendListParam): Call<GetWGFriendListResult>
}

package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import q.Call
import q.q.Body
import q.q.Headers
import q.q.POST

@Keep
interface RequestAddFrientProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/apply_add_friend")
    fun post(@Body param: RequestAddFriendParam): Call<RequestAddFriendResult>
}

package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import q.Call
import q.q.Body
import q.q.Headers
import q.q.POST

@Keep
interface RequestDelFrientProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/delete_friend")
    fun post(@Body param: RequestDelFriendParam): Call<RequestDelFriendResult>
}

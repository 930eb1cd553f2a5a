/*
 * Retrofit interface that POSTs an AddFriendParam as JSON to imsnssvr/add_friend.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface AddFrientProtocol {
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/add_friend")
    fun post(@Body param: AddFriendParam): Call<AddFriendResult>
}

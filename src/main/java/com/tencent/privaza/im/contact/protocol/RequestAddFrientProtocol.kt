/*
 * Retrofit declaration that posts RequestAddFriendParam to apply_add_friend; Retrofit builds the
 * implementation, and the Call sends only on execute or enqueue.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface RequestAddFrientProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/apply_add_friend")
    fun post(@Body param: RequestAddFriendParam): Call<RequestAddFriendResult>
}

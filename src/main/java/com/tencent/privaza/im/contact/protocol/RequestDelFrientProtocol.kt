/*
 * Retrofit declaration that posts RequestDelFriendParam to delete_friend; the returned Call is
 * single-use, so a retry needs clone() before it runs again.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface RequestDelFrientProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/delete_friend")
    fun post(@Body param: RequestDelFriendParam): Call<RequestDelFriendResult>
}

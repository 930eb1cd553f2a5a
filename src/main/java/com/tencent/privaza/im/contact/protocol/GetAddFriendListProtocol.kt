/*
 * Retrofit interface that POSTs a GetAddFriendListParam as JSON to
 * imsnssvr/get_add_friend_application_list and returns a GetAddFriendListResult.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetAddFriendListProtocol {
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/get_add_friend_application_list")
    fun post(@Body param: GetAddFriendListParam): Call<GetAddFriendListResult>
}

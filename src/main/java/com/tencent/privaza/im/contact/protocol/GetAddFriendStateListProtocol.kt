/*
 * Retrofit interface that POSTs a GetAddFriendStateListParam as JSON to
 * imsnssvr/get_application_state_list and returns a GetAddFriendStateListResult.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetAddFriendStateListProtocol {
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/get_application_state_list")
    fun post(@Body param: GetAddFriendStateListParam): Call<GetAddFriendStateListResult>
}

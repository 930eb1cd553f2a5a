/*
 * Retrofit interface that POSTs a CheckFriendShipParam as JSON to imsnssvr/check_friendship and
 * returns a CheckFriendShipResult.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface CheckFriendShipProtocol {
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/check_friendship")
    fun post(@Body param: CheckFriendShipParam): Call<CheckFriendShipResult>
}

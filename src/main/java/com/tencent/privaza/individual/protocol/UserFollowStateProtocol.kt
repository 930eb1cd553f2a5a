/*
 * Retrofit interface posting a FollowStateRequest as JSON to user_center/get_watch_status and
 * returning a Call for FollowStateResult.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface UserFollowStateProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("user_center/get_watch_status")
    fun query(@Body req: FollowStateRequest): Call<FollowStateResult>
}

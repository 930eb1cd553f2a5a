/*
 * Retrofit builds the implementation of this declaration at runtime, and the returned Call posts
 * the online-state request only when executed or enqueued.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetGameFriendOnlineStateProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("imsnssvr/get_game_friend_online_state")
    fun getOnlineStates(@Body param: GetGameFriendOnlineStateParam): Call<GetGameFriendOnlineStateResult>
}

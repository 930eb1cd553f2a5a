/*
 * Retrofit interface that fetches friend online states with a GET that takes no parameters.
 */
package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET

@Keep
interface GetFriendOnlineStateProtocol {
    @GET("imsnssvr/get_friend_online_state")
    fun getOnlineStates(): Call<GetFriendOnlineStateResult>
}

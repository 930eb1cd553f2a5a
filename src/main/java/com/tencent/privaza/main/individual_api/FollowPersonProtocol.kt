/*
 * Declares the GET endpoint for follow operations, which sends every parameter as one string in
 * query parameter p.
 */
package com.tencent.privaza.main.individual_api

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface FollowPersonProtocol {
    @GET("privaza_feeds/follow_user_op")
    fun query(@Query("p") paramJson: String):
            Call<FollowPersonInfo>
}

/*
 * Declares a Retrofit GET to privaza_feeds/follow_user_op that sends one string query parameter
 * "p" and returns FollowPersonInfo.
 */
package com.tencent.wegame.moment.fmmoment.helper

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Call

@Keep
interface FollowPersonProtocol {
    @GET("privaza_feeds/follow_user_op")
    fun query(@Query("p") p: String): Call<FollowPersonInfo>
}

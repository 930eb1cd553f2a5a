/*
 * Retrofit GET for follow operations; the whole request travels as one URL-encoded string in the p
 * query parameter.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface FeedsFollowPersonProtocol {

    @GET("privaza_feeds/follow_user_op")
    fun query(@Query("p") param: String): Call<FeedsFollowPersonInfo>
}

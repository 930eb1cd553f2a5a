/*
 * Retrofit GET endpoint for the feeds unread count; the whole request goes as one string in query
 * parameter p, and the reply parses into GetFeedsUnreadCountResponse.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

@Keep
interface GetFeedsUnreadCountService {

    @GET("privaza_feeds/get_feeds_unread_count")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun query(@Query("p") body : String) : Call<GetFeedsUnreadCountResponse>
}

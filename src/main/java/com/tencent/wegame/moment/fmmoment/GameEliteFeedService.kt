/*
 * Retrofit interface that posts a GameEliteFeedParam as JSON to the essential-feeds endpoint and
 * returns the result as a FeedData call.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep
import com.tencent.privaza.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GameEliteFeedService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/universal_get_game_essential_feeds")
    fun postReq(@Body param: GameEliteFeedParam): Call<FeedData>
}

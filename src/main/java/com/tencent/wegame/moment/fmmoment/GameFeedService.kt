/*
 * Retrofit interface that posts a GameFeedParam as JSON to the game feeds endpoint and returns a
 * FeedData call for the caller to run.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep
import com.tencent.privaza.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GameFeedService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/universal_get_game_feeds")
    fun postReq(@Body param: GameFeedParam): Call<FeedData>
}

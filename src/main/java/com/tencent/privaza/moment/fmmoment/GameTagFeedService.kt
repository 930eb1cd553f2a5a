/*
 * Retrofit endpoint that posts a GameFeedTagParam as JSON to the game-area feeds list path and
 * parses the response as FeedData.
 */
package com.tencent.privaza.moment.fmmoment

import androidx.annotation.Keep
import com.tencent.privaza.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GameTagFeedService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/universal_get_test_game_area_feeds_list")
    fun postReq(@Body body: GameFeedTagParam): Call<FeedData>

}

/*
 * Retrofit endpoint that posts a TopicMomentFeedParam as JSON to the topic feeds list path and
 * returns a call yielding FeedData.
 */
package com.tencent.privaza.moment.fmmoment

import androidx.annotation.Keep
import com.tencent.privaza.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface TopicMomentFeedService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/universal_get_topic_feeds_list")
    fun postReq(@Body body: TopicMomentFeedParam): Call<FeedData>

}

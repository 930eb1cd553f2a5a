/*
 * Retrofit endpoint that posts an OwnerFeedParam as JSON to the user-center sent-feeds path and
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
interface OwnerFeedService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("user_center/universal_get_sended_feeds")
    fun postReq(@Body body: OwnerFeedParam): Call<FeedData>

}

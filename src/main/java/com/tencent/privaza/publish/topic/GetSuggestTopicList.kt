/*
 * Retrofit service that posts a GetSuggestListParam as JSON and returns a Call, which must be
 * executed or enqueued to yield a SuggestListResponse.
 */
package com.tencent.privaza.publish.topic

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetSuggestTopicList {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/mwg_feeds_proxy/universal_get_suggest_topic_list")
    fun request(@Body param: GetSuggestListParam): Call<SuggestListResponse>
}

package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep
import com.tencent.privaza.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** One moment's detail: its FeedBean in data, its owner in owner_info. */
@Keep
interface FeedDetailProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/universal_get_feed_info")
    fun query(@Body param: FeedInfoParam): Call<FeedData>
}

package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep
import com.tencent.wegame.core.DataWrap
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Likes (optype 1) or un-likes (optype 2) a moment; p is the FeedLikeParam as JSON. */
@Keep
interface FeedLikeService {
    @GET("privaza_feeds/like_feeds_op")
    fun get(@Query("p") p: String): Call<DataWrap<FeedLikeData>>
}

package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep
import com.tencent.privaza.moment.models.FeedData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** A game's developers' moments (the dev feed), a page from begin on. */
@Keep
interface DevFeedService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/universal_get_game_developer_feeds")
    fun postReq(@Body param: DevFeedParam): Call<FeedData>
}

@Keep
class DevFeedParam {
    var uid: Long = 0
    var game_id: Any? = null
    var begin: Long = 0
}

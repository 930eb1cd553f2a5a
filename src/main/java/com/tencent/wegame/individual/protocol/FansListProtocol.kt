package com.tencent.wegame.individual.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import com.tencent.privaza.individual.protocol.InfoList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** A page of a user's (dst) fans or follows, as seen by uid: offset and count. */
@Keep
class FansListParam {
    var uid: Long = 0
    var dst: Long = 0
    var offset: Int = 0
    var count: Int = 0
}

/** One page of users, and how many there are in all. */
@Keep
class FansListInfo : CacheResult() {
    var total: Int = 0
    var info_list: ArrayList<InfoList>? = null
}

/** Who follows a user. */
interface FansListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("user_center/get_fans_list")
    fun query(@Body param: FansListParam): Call<FansListInfo>
}

/** Whom a user follows. */
interface FollowListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("user_center/get_watch_list")
    fun query(@Body param: FansListParam): Call<FansListInfo>
}

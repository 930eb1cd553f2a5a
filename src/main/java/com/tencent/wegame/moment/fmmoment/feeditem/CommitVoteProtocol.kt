/*
 * A Retrofit endpoint that posts a CommitVoteReq as JSON to submit_vote and returns the call for a
 * CacheResult.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import androidx.annotation.Keep
import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface CommitVoteProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/submit_vote")
    fun req(@Body req: CommitVoteReq): Call<CacheResult>
}

/*
 * Declares the Retrofit call that posts a team thumbs-up request as JSON and reads back only the
 * generic cache result.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface MatchTeam666Protocol {
    @POST("mwg_match_proxy/thumb_match_team")
    @Headers("Content-Type: application/json; charset=utf-8")
    operator fun get(@Body req: MatchTeam666Req): Call<CacheResult>
}

/*
 * Declares the Retrofit call that subscribes to or unsubscribes from a match program, posting the
 * request as JSON; callers must execute or enqueue the returned Call themselves.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface MatchProgramFollowProtocol {
    @POST("mwg_match_proxy/sub_match_program")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun set(@Body req: MatchProgramFollowReq): Call<MatchProgramFollowRsp>
}

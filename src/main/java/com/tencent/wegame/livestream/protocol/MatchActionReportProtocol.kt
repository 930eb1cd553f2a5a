/*
 * Retrofit endpoint that reports a match action and returns the reward reply.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface MatchActionReportProtocol {
    @Headers(
        "Content-Type: application/json; charset=utf-8"
    )
    /**
     * Sends the request as a JSON body, matching the Content-Type header above.
     */
    @POST("mwg_match_proxy/sub_reward")
    fun report(@Body req: MatchActionReportReq): Call<MatchActionReportRsp>
}

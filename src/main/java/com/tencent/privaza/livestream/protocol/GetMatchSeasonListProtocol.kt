/*
 * Retrofit interface that POSTs a GetMatchSeasonListReq and returns a Call yielding a
 * GetMatchSeasonListRsp.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetMatchSeasonListProtocol {
    @POST("mwg_match_proxy/get_match_info")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Body req: GetMatchSeasonListReq): Call<GetMatchSeasonListRsp>
}

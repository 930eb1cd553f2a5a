/*
 * Retrofit interface for a POST with no body; the returned Call yields a GetMatchGameListRsp once
 * executed or enqueued.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetMatchGameListProtocol {
    @POST("mwg_match_proxy/get_match_tab_list")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(): Call<GetMatchGameListRsp>
}

/*
 * Retrofit interface for a POST with no body or parameters; its JSON reply parses straight into
 * RecommendOrAttentionResult, without the envelope class.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface RecommendOrAttentionProtocol2 {

    @POST("mwg_live_proxy/fmt_get_reco_follow_list_v2")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(): Call<RecommendOrAttentionResult>

}

/*
 * Retrofit interface that posts a JoinUnionParam as a JSON body to the join endpoint and returns a
 * call that yields a JoinUnionResult.
 */
package com.tencent.wegame.im.union

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMJoinUnionProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_org_svr/join_org")
    fun post(@Body param: JoinUnionParam): Call<JoinUnionResult>

}

/*
 * Retrofit interface for leaving a circle: it POSTs the same UnionDetailParam body as the detail
 * request and expects a bare CacheResult back.
 */
package com.tencent.wegame.moment.community.protocol

import androidx.annotation.Keep

import app.cache.CacheResult

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface UnionExitProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_org_svr/exit_org")
    fun postReq(@Body params: UnionDetailParam): Call<CacheResult>
}

/*
 * Retrofit interface that POSTs the fixed param body as UTF-8 JSON to the certification endpoint.
 * The `CacheUserId` header carries the string "true".
 */
package com.tencent.privaza.individual.verify

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface VertifyRealNameProtocol {

    @Headers("Content-Type: application/json; charset=utf-8", "CacheUserId:${true}")
    @POST("realname_proxy/check_certification")
    fun query(@Body param: VerifyRealNameParam): Call<VerifyRealNameResult>
}

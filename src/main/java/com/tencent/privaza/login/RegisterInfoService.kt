/*
 * Retrofit API that posts to the get_limit endpoint with a JSON content type and a CacheUserId
 * header, returning RegisterResponseData.
 */
package com.tencent.privaza.login

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Headers

@Keep
interface RegisterInfoService {
    @Headers("Content-Type: application/json; charset=utf-8", "CacheUserId:true")
    @retrofit2.http.POST("wegameapp_lsvr/get_limit")
    fun query(): Call<RegisterResponseData>
}

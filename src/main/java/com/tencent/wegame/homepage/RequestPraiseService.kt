/*
 * Two Retrofit endpoints that post the same PraiseParam body as JSON, one to set_user_great and
 * one to set_user_trend. Both replies are parsed into PraiseResponse, so the caller tells them
 * apart only by which method it called.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface RequestPraiseService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("wegameapp_lsvr/set_user_great")
    fun praise(@Body param: PraiseParam): Call<PraiseResponse>

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("wegameapp_lsvr/set_user_trend")
    fun trend(@Body param: PraiseParam): Call<PraiseResponse>
}

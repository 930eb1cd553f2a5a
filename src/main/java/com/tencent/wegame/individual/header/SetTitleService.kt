/*
 * Posts SetTitleParam as JSON to set_title through Retrofit; the Call runs only when executed or
 * enqueued.
 */
package com.tencent.wegame.individual.header

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface SetTitleService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_title_svr/set_title")
    fun postReq(@Body param: SetTitleParam): Call<SetTitleData>
}

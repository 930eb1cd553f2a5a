/*
 * Retrofit endpoint that posts a NewsConfigParam as JSON and returns a NewsConfigResponse.
 */
package com.tencent.privaza.main.moment_api

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetNewsConfigProtocol {

    /**
     * Nothing is sent until the returned Call is executed or enqueued.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_news_config")
    fun request(@Body param: NewsConfigParam): Call<NewsConfigResponse>

}

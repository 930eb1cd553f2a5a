/*
 * Retrofit API that POSTs a PublishParam as a JSON body and returns a call that yields a
 * PublishRsp.
 */
package com.tencent.wegame.publish.moment

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PublishMomentRequest {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/universal_send_feeds")
    fun publish(@Body param: PublishParam): Call<PublishRsp>
}

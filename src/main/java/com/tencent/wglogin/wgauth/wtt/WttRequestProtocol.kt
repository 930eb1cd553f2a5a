/*
 * Retrofit call that POSTs the request as uncached JSON; the leading slash resolves the path
 * against the base URL's host root.
 */
package com.tencent.wglogin.wgauth.wtt

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface WttRequestProtocol {
    @Headers(
        "Cache-Control: no-cache",
        "Content-Type: application/json; charset=utf-8"
    )
    @POST("/clientapi/auth/get_web_tmp_ticket")
    fun request(
        @Body param: WttRequestParam
    ): Call<WttRsp>
}

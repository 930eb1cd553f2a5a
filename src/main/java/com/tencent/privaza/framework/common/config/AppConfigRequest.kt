/*
 * Retrofit interface that POSTs a ConfigRequestParam body to App/getConfInfo and returns a
 * ConfigResponse call.
 */
package com.tencent.privaza.framework.common.config

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AppConfigRequest {

    @POST(value = "App/getConfInfo")
    fun fetchConfig(@Body args: ConfigRequestParam): Call<ConfigResponse>
}

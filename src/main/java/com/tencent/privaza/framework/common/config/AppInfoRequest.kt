/*
 * Retrofit interface that POSTs AppInfoRequestArgs to app_info/get_app_info and returns an
 * AppInfoResponse call.
 */
package com.tencent.privaza.framework.common.config

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AppInfoRequest {

    @POST(value = "app_info/get_app_info")
    fun fetchAppInfo(@Body args: AppInfoRequestArgs): Call<AppInfoResponse>
}

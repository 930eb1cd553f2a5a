/*
 * Retrofit POST that sends a SundryPlaceholder as a JSON body to the interface-list path, and
 * leaves the reply untyped.
 */
package com.tencent.privaza.sundry

import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

interface QueryServiceList {

    @POST("clientapi/redirect/get_interface_list")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun serviceList(@retrofit2.http.Body request: SundryPlaceholder): Call<Any>
}

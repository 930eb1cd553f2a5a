/*
 * Declares the Retrofit GET that loads the bottom tab configuration, parsed into TabResponse.
 */
package com.tencent.privaza.main

import androidx.annotation.Keep
import retrofit2.Call

@Keep
interface TabConfigService {

    @retrofit2.http.GET("HomeBottom/getUrl")
    @retrofit2.http.Headers("Content-Type: application/json; charset=utf-8")
    fun getConfig(): Call<TabResponse>
}

/*
 * Retrofit endpoint that posts with no body to fetch the bottom tab configuration list.
 */
package com.tencent.privaza.main.tab

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface BottomTabConfService {

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("conf/button/bottom")
    fun query(): Call<BottomTabConfResponse>

}

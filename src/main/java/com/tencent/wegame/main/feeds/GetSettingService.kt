/*
 * Retrofit POST endpoint for app settings, sending a SettingRequestParam as JSON and returning a
 * SettingResponse.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetSettingService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("PrivazaApp/setting")
    fun postReq(@Body req: SettingRequestParam): Call<SettingResponse>
}

/*
 * Retrofit POST endpoint for the home page icon entries, sending a HomeAreaParam body and
 * returning HomeAreaInfo.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetHomeAreaList {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_home_page_icon_entry") fun postReq(@Body req: HomeAreaParam): Call<HomeAreaInfo>
}

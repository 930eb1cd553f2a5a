/*
 * Retrofit endpoint that posts a ChangeMyFocusAreaParam as a UTF-8 JSON body to the focus-area
 * change path and returns a call typed to ChangeMyFocusAreaResponse.
 */
package com.tencent.privaza.moment.helper

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface ChangeMyFocusAreaService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/change_my_focus_area")
    fun postReq(@Body param: ChangeMyFocusAreaParam): Call<ChangeMyFocusAreaResponse>

}

/*
 * Retrofit interface that posts a GetMyFocusAreaRequestBody as JSON to the get-my-focus-area path
 * and parses the reply as GetMyFocusAreaRsp.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetMyFocusAreasProtocol  {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_my_focus_area")
    fun getMyFocusInfo(@Body requestBody: GetMyFocusAreaRequestBody): Call<GetMyFocusAreaRsp>
}

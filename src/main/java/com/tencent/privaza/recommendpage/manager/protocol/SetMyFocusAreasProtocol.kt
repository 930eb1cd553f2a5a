/*
 * Retrofit interface that posts a SetMyFocusAreasRequestBody as JSON to the set-my-focus-area
 * path. The reply is read only as a bare CacheResult.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import app.cache.CacheResult

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SetMyFocusAreasProtocol  {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/set_my_focus_area")
    fun setMyFocusAreas(@Body requestBody: SetMyFocusAreasRequestBody): Call<CacheResult>
}

/*
 * Retrofit service that POSTs an OptAdsRequest as a JSON body to Ads/popup and returns a Call for
 * an OptAdsResponse.
 */
package com.tencent.wegame.main.ads

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface OptAdsInterface {
    //region 获取运营广告
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("Ads/popup")
    fun queryOptAdsInfo(@Body optAdsRequest: OptAdsRequest): Call<OptAdsResponse>
    //endregion
}

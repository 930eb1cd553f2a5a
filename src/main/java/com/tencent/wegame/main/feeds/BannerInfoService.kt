/*
 * Retrofit service that POSTs a BannerParam as JSON to wegameapp_lsvr/get_banner_list and receives
 * the same FeedsDataWrap type the feed lists use.
 */
package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface BannerInfoService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("wegameapp_lsvr/get_banner_list")
    fun query(@Body request: BannerParam): Call<FeedsDataWrap>
}

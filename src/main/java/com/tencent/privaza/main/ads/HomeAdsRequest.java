/*
 * Retrofit interface that posts AdsReqParams as a JSON body to Ads/show, relative to the WEB base
 * URL, and returns HomeAdsInfoResponse.
 */
package com.tencent.privaza.main.ads;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@Keep
public interface HomeAdsRequest {

    @POST("Ads/show")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<HomeAdsInfoResponse> queryAdsInfo(@Body AdsReqParams params);
}

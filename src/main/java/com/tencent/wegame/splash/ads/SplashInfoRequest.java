/*
 * Retrofit endpoint that POSTs RequestParams as a JSON body to SplashAdvertising/getFile on the
 * WEB service.
 */
package com.tencent.wegame.splash.ads;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

interface SplashInfoRequest {

    @Headers(value = {"Content-Type: application/json; charset=utf-8"})
    @POST("SplashAdvertising/getFile")
    Call<SplashInfoResponse> query(@Body RequestParams params);
}

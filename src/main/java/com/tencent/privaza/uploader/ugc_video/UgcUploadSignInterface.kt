/*
 * Retrofit endpoint that posts a game id as JSON to obtain a video upload signature, parsed as
 * UgcUploadSignResponse.
 */
package com.tencent.privaza.uploader.ugc_video

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface UgcUploadSignInterface {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("conf/Sts/getVideoUploadSign")
    fun query(@retrofit2.http.Body request: UgcUploadSignRequest):
            Call<UgcUploadSignResponse>
}

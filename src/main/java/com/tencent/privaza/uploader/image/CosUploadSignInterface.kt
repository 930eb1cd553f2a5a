/*
 * Retrofit endpoint that posts a game id as JSON to fetch temporary image upload credentials and
 * storage config.
 */
package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface CosUploadSignInterface {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("conf/Sts/getSts")
    fun query(@retrofit2.http.Body request: CosUploadSignRequest):
            Call<CosUploadSignResponse>
}

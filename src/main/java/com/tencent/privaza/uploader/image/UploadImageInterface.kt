/*
 * Retrofit multipart upload of one image. The source and watermark flag go in the query string,
 * while the app id, file name and image data are sent as form parts.
 */
package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

@Keep
interface UploadImageInterface {

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment of
     * the base URL.
     */
    @Multipart
    @POST("/api/wpicupload/platform/snappic/upload.fcg")
    fun upload(@Query("from") from: String,
               @Query("without_water_mark") withoutWaterMark: Int,
               @Part("app_id") appId: RequestBody,
               @Part("filename") fileName: RequestBody,
               @Part img: MultipartBody.Part): Call<UploadImageResponse>
}

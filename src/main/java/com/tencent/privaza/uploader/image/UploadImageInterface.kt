package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import okhttp3.MultipartBody
import okhttp3.RequestBody
import q.b_2
import q.q.k_2
import q.q.n_2
import q.q.p_2
import q.q.s_2

@Keep
interface UploadImageInterface {

    /**
     * app_id and filename go as RequestBody values, the image as a MultipartBody.Part;
     * withoutWaterMark is an Int.
     */
    @k_2
    @n_2("/api/wpicupload/platform/snappic/upload.fcg")
    fun upload(@s_2("from") from: String,
               @s_2("without_water_mark") withoutWaterMark: Int,
               @p_2("app_id") appId: RequestBody,
               @p_2("filename") fileName: RequestBody,
               @p_2 img: MultipartBody.Part): b_2<UploadImageResponse>
}

/*
 * Gson model with app_id and filename as integers and the image as raw bytes, which may be null.
 */
package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UploadImageRequest {
    @SerializedName("app_id")
    var appId: Int = 0
    @SerializedName("filename")
    var fileName: Int = 0
    var img: ByteArray? = null
}

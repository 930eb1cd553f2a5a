/*
 * Gson model of the upload reply: a result code plus a nullable url and filename.
 */
package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UploadImageResponse {
    @SerializedName("result")
    var result: Int = 0
    var url: String? = null
    @SerializedName("filename")
    var fileName: String? = null
}

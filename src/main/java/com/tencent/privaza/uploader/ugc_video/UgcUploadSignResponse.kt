/*
 * Video signature reply holding a result code, the signing key and error text read from err_msg.
 */
package com.tencent.privaza.uploader.ugc_video

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UgcUploadSignResponse {
    val result: Int = 0
    val key: String = ""
    @SerializedName("err_msg")
    val errMsg: String = ""
}

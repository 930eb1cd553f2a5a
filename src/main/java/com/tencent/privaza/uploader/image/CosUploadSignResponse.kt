/*
 * Gson-mapped signing reply with a result code, temporary credentials, bucket config, error text
 * from err_msg and validity times. Credentials and cfg may be null.
 */
package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 获取cos 上传签名
 */
@Keep
class CosUploadSignResponse {
    val result: Int = 0
    var credentials: CUSR_Credentials? = null
    val cfg: CUSR_Cfg? = null
    var requestId: Long = 0
    @SerializedName("err_msg")
    var errMsg: String = ""
    var startTime: Long = 0
    var expiredTime: Long = 0
    var expiration: String = ""
}

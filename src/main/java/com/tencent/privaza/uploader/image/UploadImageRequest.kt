package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import f.g.d.y.c_2

/**
 * Holds app id, numeric file name and image bytes; img starts null.
 */
@Keep
class UploadImageRequest {
    @c_2("app_id")
    var appId: Int = 0
    @c_2("filename")
    var fileName: Int = 0
    var img: ByteArray? = null
}

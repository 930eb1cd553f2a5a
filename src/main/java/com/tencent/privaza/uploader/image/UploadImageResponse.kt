package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
class UploadImageResponse {
    @c_2("result")
    var result: Int = 0
    /**
     * url and fileName may be null, so check them before use.
     */
    var url: String? = null
    @c_2("filename")
    var fileName: String? = null
}

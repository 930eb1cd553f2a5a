package com.tencent.privaza.uploader.ugc_video

import androidx.annotation.Keep
import f.g.d.y.c_2

@Keep
class UgcUploadSignResponse {
    /**
     * All fields are val, so nothing can change them after construction.
     */
    val result: Int = 0
    val key: String = ""
    @c_2("err_msg")
    val errMsg: String = ""
}

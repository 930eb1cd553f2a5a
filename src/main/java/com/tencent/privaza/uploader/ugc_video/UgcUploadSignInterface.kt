package com.tencent.privaza.uploader.ugc_video

import androidx.annotation.Keep
import q.b_2
import q.q.j_2
import q.q.n_2

@Keep
interface UgcUploadSignInterface {

    /**
     * Posts an UgcUploadSignRequest as JSON and returns the key response.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("conf/Sts/getVideoUploadSign")
    fun query(@q.q.a request: UgcUploadSignRequest):
            b_2<UgcUploadSignResponse>
}

package com.tencent.privaza.uploader.image

import androidx.annotation.Keep
import q.b_2
import q.q.j_2
import q.q.n_2

@Keep
interface CosUploadSignInterface {

    /**
     * Posts a CosUploadSignRequest as JSON and returns the signing response.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("conf/Sts/getSts")
    fun query(@q.q.a request: CosUploadSignRequest):
            b_2<CosUploadSignResponse>
}

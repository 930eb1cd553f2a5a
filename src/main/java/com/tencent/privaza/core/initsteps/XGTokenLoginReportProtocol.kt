package com.tencent.privaza.core.initsteps

import androidx.annotation.Keep
import q.q.n_2
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers

@Keep
interface XGTokenLoginReportProtocol {

    /**
     * Login and logout send the same request body and response type.
     */
    @n_2("xingeproxy/SetAccountTokenNew")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun report(@Body req: XGTokenReportReq): Call<XGTokenReportRsp>

}

package com.tencent.privaza.core.initsteps

import androidx.annotation.Keep
import q.q.n_2
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers

@Keep
interface XGTokenLogoutReportProtocol {

    /**
     * Identical to the login report except for the endpoint path.
     */
    @n_2("xingeproxy/LogoutAccountTokenNew")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun report(@Body req: XGTokenReportReq): Call<XGTokenReportRsp>
}

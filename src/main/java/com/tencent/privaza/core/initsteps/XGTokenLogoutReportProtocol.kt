/*
 * Same shape as the login protocol but posts to the logout path; the returned Call sends nothing
 * until it is executed or enqueued.
 */
package com.tencent.privaza.core.initsteps

import androidx.annotation.Keep
import retrofit2.http.POST
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers

@Keep
interface XGTokenLogoutReportProtocol {

    @POST("xingeproxy/LogoutAccountTokenNew")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun report(@Body req: XGTokenReportReq): Call<XGTokenReportRsp>
}

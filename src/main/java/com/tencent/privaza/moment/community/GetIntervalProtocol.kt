/*
 * Retrofit interface that POSTs a GetIntervalParam as JSON to the report_org_online path and
 * parses the reply as IntervalInfo; the returned Call must be executed or enqueued to send.
 */
package com.tencent.privaza.moment.community

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetIntervalProtocol {

    @Headers(
            "Content-Type: application/json; charset=utf-8"
    )
    @POST("proxy/index/mwg_org_svr/report_org_online")
    fun postReq(@Body params: GetIntervalParam): Call<IntervalInfo>
}

/*
 * Retrofit interface that POSTs a GetOnlineTimeParam as JSON to the get_online_time path and
 * parses the reply as OnlineTimeInfo; nothing is sent until the returned Call is executed or
 * enqueued.
 */
package com.tencent.privaza.moment.community

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import com.tencent.wegame.moment.community.OnlineTimeInfo

@Keep
interface GetOnlineTimeProtocol{

    @Headers(
            "Content-Type: application/json; charset=utf-8"
    )
    @POST("proxy/index/mwg_org_svr/get_online_time")
    fun postReq(@Body params: GetOnlineTimeParam): Call<OnlineTimeInfo>
}

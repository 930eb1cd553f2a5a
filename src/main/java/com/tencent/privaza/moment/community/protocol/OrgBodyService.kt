/*
 * Retrofit interface that posts an OrgBodyParams as a UTF-8 JSON body to get_org_body and returns
 * an uncalled Call<OrgBodyResponse>.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface OrgBodyService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_org_svr/get_org_body")
    fun postReq(@Body params: OrgBodyParams): Call<OrgBodyResponse>
}

/*
 * Retrofit interface posting OrgHeaderParams as JSON to mwg_org_svr/get_org_header, resolved
 * against the base URL, and yielding a Call<OrgHeaderResponse> that the caller executes.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface OrgHeaderService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_org_svr/get_org_header")
    fun postReq(@Body params: OrgHeaderParams): Call<OrgHeaderResponse>

}

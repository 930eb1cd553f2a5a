/*
 * Retrofit interface that sends OrgMembersListParams as UTF-8 JSON to get_org_members_list and
 * returns a Call<OrgMembersListResponse> for the caller to run.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface OrgMembersListService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_org_svr/get_org_members_list")
    fun postReq(@Body params: OrgMembersListParams): Call<OrgMembersListResponse>
}

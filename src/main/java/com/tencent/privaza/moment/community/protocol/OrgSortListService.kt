/*
 * Retrofit interface that sends OrgSortListParams as UTF-8 JSON to get_org_sort_list and returns a
 * Call<OrgSortListResponse> to be executed.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface OrgSortListService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_room_svr/get_org_sort_list")
    fun postReq(@Body params: OrgSortListParams): Call<OrgSortListResponse>
}

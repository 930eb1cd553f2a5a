/*
 * Retrofit interface that posts OrgRoomListParams as UTF-8 JSON to get_org_recomm_room_list and
 * returns a Call<OrgRoomListResponse> for the caller to run.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface OrgRoomListService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_room_svr/get_org_recomm_room_list")
    fun postReq(@Body params: OrgRoomListParams): Call<OrgRoomListResponse>
}

/*
 * Retrofit endpoint that posts a CommunityReportOperParam to community_report_oper and parses the
 * reply into a CommunityReportResponse.
 */
package com.tencent.wegame.homepage

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface CommunityReportPoer {

    @POST("proxy/index/mwg_room_svr/community_report_oper")
    fun request(@Body request: CommunityReportOperParam): Call<CommunityReportResponse>
}

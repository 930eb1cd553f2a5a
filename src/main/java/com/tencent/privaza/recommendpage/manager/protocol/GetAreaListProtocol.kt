/*
 * Retrofit interface that posts a GetAreaListRequestBody as JSON to the all-games icon entry path,
 * relative to the base URL of the Retrofit it is created from, and parses the reply as
 * GetAreaListRsp.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GetAreaListProtocol  {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_all_games_icon_entry")
    fun getAreaListInfo(@Body requestBody: GetAreaListRequestBody): Call<GetAreaListRsp>
}

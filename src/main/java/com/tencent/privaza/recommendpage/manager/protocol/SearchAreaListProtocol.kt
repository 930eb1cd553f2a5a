/*
 * Retrofit interface for keyword search. It posts a SearchAreaListRequestBody as JSON and reads
 * the reply as GetAreaListRsp, the same shape the full list call returns.
 */
package com.tencent.privaza.recommendpage.manager.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SearchAreaListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/search_area_list")
    fun getAreaListInfo(@Body requestBody: SearchAreaListRequestBody): Call<GetAreaListRsp>
}

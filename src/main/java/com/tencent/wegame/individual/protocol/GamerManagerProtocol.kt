/*
 * Retrofit service that posts a GamerManagerParam to the role list endpoint and yields a
 * GamerManagerInfo.
 */
package com.tencent.wegame.individual.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface GamerManagerProtocol {
    @POST("proxy/index/mwg_role_svr/get_role_list")
    fun query(@Body param: GamerManagerParam): Call<GamerManagerInfo>
}

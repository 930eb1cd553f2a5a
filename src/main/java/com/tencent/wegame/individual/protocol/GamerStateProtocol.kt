/*
 * Retrofit service that posts a GamerStateParam to hide or show a role and yields a
 * GamerStateInfo.
 */
package com.tencent.wegame.individual.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface GamerStateProtocol {
    @POST("proxy/index/mwg_role_svr/set_role_state")
    fun query(@Body param: GamerStateParam): Call<GamerStateInfo>
}

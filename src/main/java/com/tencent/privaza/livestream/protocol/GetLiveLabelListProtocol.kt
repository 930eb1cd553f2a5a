/*
 * Retrofit interface that posts a GetLiveLabelListReq to mwg_live_svr/get_sec_tab_list and returns
 * a Call for GetLiveLabelListRsp.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetLiveLabelListProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_svr/get_sec_tab_list")
    fun get(@Body req: GetLiveLabelListReq) : Call<GetLiveLabelListRsp>

}

/*
 * Retrofit interface that posts a GetLiveTabListReq to
 * proxy/index/mwg_live_svr/get_user_common_and_other_tab and returns a Call for GetLiveTabListRsp.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetLiveTabListProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_live_svr/get_user_common_and_other_tab")
    fun getTabList(@Body param: GetLiveTabListReq) : Call<GetLiveTabListRsp>
}

/*
 * Retrofit interface that posts a GetLiveHotAnchorListReq to mwg_live_proxy/online_rank_list; the
 * returned Call sends nothing until it is executed or enqueued.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetLiveHotAnchorListProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_proxy/online_rank_list")
    fun get(@Body req: GetLiveHotAnchorListReq) : Call<GetLiveHotAnchorListRsp>
}

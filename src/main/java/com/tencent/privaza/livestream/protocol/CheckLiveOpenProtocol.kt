/*
 * Retrofit interface that posts a CheckLiveOpenReq as JSON to mwg_live_svr/get_live_open_status
 * and returns a Call that yields CheckLiveOpenRsp.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 获取开播状态
 */
@Keep
interface CheckLiveOpenProtocol{
    /**
     * The returned Call does nothing until it is executed or enqueued.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_svr/get_live_open_status")
    fun get(@Body req: CheckLiveOpenReq): Call<CheckLiveOpenRsp>
}

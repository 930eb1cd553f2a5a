package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import q.Call
import q.q.Body
import q.q.Headers
import q.q.n_2

/**
 * 获取开播状态
 */
@Keep
interface CheckLiveOpenProtocol{
    /**
     * Posts the request body as JSON and returns a CheckLiveOpenRsp.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @n_2("mwg_live_svr/get_live_open_status")
    fun get(@Body req: CheckLiveOpenReq): Call<CheckLiveOpenRsp>
}

package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import q.Call
import q.q.Body
import q.q.Headers
import q.q.n_2

@Keep
interface AttentionOptProtocol{
    /**
     * Cache-Control and Content-Type share one header string, separated by a semicolon.
     */
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @n_2("mwg_live_proxy/fmt_sub_live")
    fun set(@Body req: AttentionOptParam): Call<RecommendOptResponse>
}

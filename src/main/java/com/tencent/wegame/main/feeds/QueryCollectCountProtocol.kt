package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface QueryCollectCountProtocol{
    /**
     * Posts GetFavoriteTotalReq and returns the favourite total through the feeds list proxy.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/feeds_list_svr/get_favorite_total")
    fun query(@a req:GetFavoriteTotalReq): b_2<GetFavoriteTotalRsp>
}

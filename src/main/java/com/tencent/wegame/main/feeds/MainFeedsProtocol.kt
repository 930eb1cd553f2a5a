package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface MainFeedsProtocol {
    /**
     * Posts FeedsListReq as JSON to the feeds list server through the proxy path.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/feeds_list_svr/get_feeds_list")
    fun queryFeedsList(@a req: FeedsListReq) : b_2<FeedsListRsp>

    companion object {
    }
}

package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface FeedsDetailProtocol {
    /**
     * Sends NewsInfoParam and yields NewsInfoRsp; the header string declares JSON UTF-8.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/feeds_list_svr/get_feed_detail")
    fun query(@a param: NewsInfoParam): b_2<NewsInfoRsp>
}

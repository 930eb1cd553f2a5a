package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface FeedsReportProtocol {

    /**
     * Sends FeedsReportParam and yields FeedsReportRsp, whose errorCode defaults to -1.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/feeds_list_svr/set_feed_stat")
    fun report(@a param: FeedsReportParam): b_2<FeedsReportRsp>

}

package com.tencent.wegame.homepage

import q.b_2
import q.q.a
import q.q.n_2

interface CommunityReportPoer {

    /**
     * Returns CommunityReportResponse directly rather than wrapped in DataWrap.
     */
    @n_2("proxy/index/mwg_room_svr/community_report_oper")
    fun request(@a request: CommunityReportOperParam): b_2<CommunityReportResponse>
}

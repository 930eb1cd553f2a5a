package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface RecommendFeedsService {
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("wegameapp_lsvr/get_rcmdinfo_flow_list")
    fun postComment(@a req: RecommendFeedParams): b_2<FeedsDataWrap>
}

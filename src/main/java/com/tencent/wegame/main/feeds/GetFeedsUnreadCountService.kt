package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import q.b_2
import q.q.f_2
import q.q.j_2
import q.q.s_2

@Keep
interface GetFeedsUnreadCountService {

    @f_2("privaza_feeds/get_feeds_unread_count")
    @j_2("Content-Type: application/json; charset=utf-8")
    fun query(@s_2("p") body : String) : b_2<GetFeedsUnreadCountResponse>
}

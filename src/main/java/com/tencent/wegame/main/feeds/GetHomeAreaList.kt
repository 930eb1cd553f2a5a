package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface GetHomeAreaList {
    /**
     * Sends the tgpid in HomeAreaParam and gets the home page icon entries back.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/wegameapp_gamesvr/get_home_page_icon_entry") fun postReq(@a req: HomeAreaParam): b_2<HomeAreaInfo>
}

package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface FeedsCommunityInfoProtocol {

    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/wegameapp_gamesvr/get_game_config_new")
    fun query(@a param: FeedsCommunityInfoParam): b_2<FeedsCommunityInfoRsp>

}

package com.tencent.privaza.main.feeds.detail.protocol

import androidx.annotation.Keep
import q.b_2
import q.q.f_2
import q.q.s_2

@Keep
interface FeedsFollowPersonProtocol {

    /**
     * Unlike the JSON endpoints, the parameter goes as one String named p.
     */
    @f_2("privaza_feeds/follow_user_op")
    fun query(@s_2("p") param: String): b_2<FeedsFollowPersonInfo>
}

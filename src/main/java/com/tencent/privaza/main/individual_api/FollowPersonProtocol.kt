package com.tencent.privaza.main.individual_api

import androidx.annotation.Keep
import q.Call
import q.q.f_2
import q.q.s_2

@Keep
interface FollowPersonProtocol {
    /**
     * All parameters travel as one JSON string named "p".
     */
    @f_2("privaza_feeds/follow_user_op")
    fun query(@s_2("p") paramJson: String):
            Call<FollowPersonInfo>
}

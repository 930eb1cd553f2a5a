package com.tencent.wegame.moment.fmmoment.helper

import androidx.annotation.Keep
import q.q.f_2
import q.q.s_2
import retrofit2.Call

@Keep
interface FollowPersonProtocol {
    @f_2("privaza_feeds/follow_user_op")
    fun query(@s_2("p") p: String): Call<FollowPersonInfo>
}

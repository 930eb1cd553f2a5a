package com.tencent.wegame.main.feeds

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

@Keep
interface GetSettingService {
    /**
     * This path has no proxy/index prefix, unlike the feeds and game services.
     */
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("PrivazaApp/setting")
    fun postReq(@a req: SettingRequestParam): b_2<SettingResponse>
}

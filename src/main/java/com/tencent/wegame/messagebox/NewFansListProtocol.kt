package com.tencent.wegame.messagebox

import androidx.annotation.Keep
import q.b_2
import q.q.a
import q.q.n_2

@Keep
interface NewFansListProtocol {
    /**
     * Path message_box/query_fans; the annotated FansListParam supplies the request.
     */
    @n_2("message_box/query_fans")
    fun query(@a param: FansListParam): b_2<NewFansListInfo>
}

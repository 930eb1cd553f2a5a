package com.tencent.privaza.main

import androidx.annotation.Keep
import q.b_2
import q.q.s_2

@Keep
interface AppVersionInfoService {

    /**
     * Two overloads named query: this one takes four strings, the other a VersionQuery that also
     * carries apk_pkg and apk_sig.
     */
    @q.q.f_2("tgp_app/update_tgpapp")
    fun query(
            @s_2("version") version: String,
            @s_2("user_id") user_id: String,
            @s_2("client_type") client_type: String,
            @s_2("tags") tags: String
    ): b_2<ResponseAppVersionInfo>

    /**
     * The JSON content-type header applies to the VersionQuery argument.
     */
    @q.q.n_2("conf/app/version/update")
    @q.q.j_2("Content-Type: application/json; charset=utf-8")
    fun query(@q.q.a versionQuery: VersionQuery): b_2<ResponseAppVersionInfo>
}

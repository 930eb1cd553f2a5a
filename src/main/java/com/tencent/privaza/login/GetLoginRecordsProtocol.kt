package com.tencent.privaza.login

import retrofit2.Call
import retrofit2.http.GET

/** The signed-in user's recent logins (time, place, login kind), newest first. */
interface GetLoginRecordsProtocol {
    @get:GET("clientapi/login/get_login_record_list")
    val loginRecordsInfo: Call<LoginRecordsRsp>
}

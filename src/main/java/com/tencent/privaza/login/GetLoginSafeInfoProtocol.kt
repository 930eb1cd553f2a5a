package com.tencent.privaza.login

import retrofit2.Call
import retrofit2.http.GET

/** Whether the signed-in user's login looks unsafe, and where to secure the account. */
interface GetLoginSafeInfoProtocol {
    @get:GET("clientapi/login/get_login_safe_info")
    val loginSafeInfo: Call<LoginSafeInfoRsp>
}

package com.tencent.wegame.individual.protocol

import androidx.annotation.Keep
import com.tencent.privaza.main.individual_api.GamerInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** Who asks (uid) and whose profile header to load (dst). */
@Keep
class GamerParam {
    var uid: String? = null
    var dst: String? = null
}

/** A user's profile header: nick, face, counts and online state. */
interface GamerInfoProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("user_center/get_gamer_info")
    fun query(@Body param: GamerParam): Call<GamerInfo>
}

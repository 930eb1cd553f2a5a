package com.tencent.wegame.individual.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** Whose role cards to list (dst, the user id) and at which stage of the profile's load. */
@Keep
class GamerCharacterParam {
    var dst: String = ""
    var stage: Int = 0
}

/** A user's game role cards. */
interface GamerCharacterProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_role_svr/get_role_card_list")
    fun query(@Body param: GamerCharacterParam): Call<GamerCharacterInfo>
}

package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface SearchUserProtocol {

    /**
     * Unlike the other contact calls here, this posts under privaza_bizsvr rather than imsnssvr.
     */
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("privaza_bizsvr/do_search_user")
    fun search(@Body param: SearchUserParam): Call<SearchUserResponse>
}

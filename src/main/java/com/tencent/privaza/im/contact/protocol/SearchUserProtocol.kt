package com.tencent.privaza.im.contact.protocol

import androidx.annotation.Keep
import q.Call
import q.q.Body
import q.q.Headers
import q.q.POST

@Keep
interface SearchUserProtocol {

    /**
     * Unlike the other contact calls here, this posts under privaza_bizsvr rather than imsnssvr.
     */
    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("privaza_bizsvr/do_search_user")
    fun search(@Body param: SearchUserParam): Call<SearchUserResponse>
}

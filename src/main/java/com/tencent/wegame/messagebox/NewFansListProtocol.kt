/*
 * A Retrofit service that POSTs a FansListParam as the body to message_box/query_fans and returns
 * a Call of NewFansListInfo.
 */
package com.tencent.wegame.messagebox

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface NewFansListProtocol {
    @POST("message_box/query_fans")
    fun query(@Body param: FansListParam): Call<NewFansListInfo>
}

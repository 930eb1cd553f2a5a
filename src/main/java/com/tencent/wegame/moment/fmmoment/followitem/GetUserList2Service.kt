/*
 * Retrofit endpoint that posts a GetUserList2Param as JSON to get_user_list2 and returns a call
 * yielding GetUserList2Response.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetUserList2Service {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_recommend_watch/get_user_list2")
    fun postReq(@Body param: GetUserList2Param): Call<GetUserList2Response>
}

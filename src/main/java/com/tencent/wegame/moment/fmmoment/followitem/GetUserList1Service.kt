/*
 * Retrofit endpoint that posts a GetUserList1Param as JSON to get_user_list1 and returns a call
 * yielding GetUserList1Response; FetchUserListTask issues it.
 */
package com.tencent.wegame.moment.fmmoment.followitem

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetUserList1Service {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_recommend_watch/get_user_list1")
    fun postReq(@Body param: GetUserList1Param): Call<GetUserList1Response>
}

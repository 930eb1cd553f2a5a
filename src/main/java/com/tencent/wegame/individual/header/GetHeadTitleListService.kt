/*
 * Posts GetHeadTitleListParam as a JSON body through Retrofit; the returned Call sends nothing
 * until it is executed or enqueued.
 */
package com.tencent.wegame.individual.header

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetHeadTitleListService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_title_svr/get_head_title_list")
    fun postReq(@Body param: GetHeadTitleListParam): Call<GetHeadTitleListData>
}

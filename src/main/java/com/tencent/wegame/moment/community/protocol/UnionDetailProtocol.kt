/*
 * Retrofit interface that POSTs a UnionDetailParam as JSON to the circle-detail endpoint and
 * returns the body as UnionDetailInfo.
 */
package com.tencent.wegame.moment.community.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface UnionDetailProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_org_svr/get_org_detail_manage")
    fun postReq(@Body params: UnionDetailParam): Call<UnionDetailInfo>
}

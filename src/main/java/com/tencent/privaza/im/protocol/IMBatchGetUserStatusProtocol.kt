/*
 * Retrofit endpoint that posts a batch of user ids and returns their online status records in one
 * IMBatchGetUserStatusRsp.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface IMBatchGetUserStatusProtocol {

    @POST("proxy/index/mwg_members_svr/bt_get_online_status")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Body userStatusReq: IMBatchGetUserStatusReq): Call<IMBatchGetUserStatusRsp>
}

/*
 * Retrofit interface that POSTs a GetPushSwitchStateListReq as JSON to get_message_notify_setting
 * and returns a Call yielding GetPushSwitchStateListRsp; PushSwitchStateLoader builds and sends
 * this call.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetPushSwitchStateListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_lol_proxy/get_message_notify_setting")
    fun get(@Body req: GetPushSwitchStateListReq): Call<GetPushSwitchStateListRsp>
}

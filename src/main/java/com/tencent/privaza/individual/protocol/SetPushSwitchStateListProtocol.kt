/*
 * Retrofit interface that POSTs a SetPushSwitchStateListReq as JSON to set_message_notify_switch;
 * the reply is parsed only as CacheResult, and setPushSwitchState reads just its result and
 * errmsg.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface SetPushSwitchStateListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_lol_proxy/set_message_notify_switch")
    fun set(@Body req: SetPushSwitchStateListReq): Call<CacheResult>
}

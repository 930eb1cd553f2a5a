/*
 * Retrofit endpoint that posts SetPushItemCloseParam as JSON to
 * mwg_live_proxy/set_live_xinge_close_item and returns a Call whose body is
 * SetPushItemCloseResult.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface SetPushItemCloseProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_proxy/set_live_xinge_close_item")
    fun closePush(@Body param: SetPushItemCloseParam): Call<SetPushItemCloseResult>

}

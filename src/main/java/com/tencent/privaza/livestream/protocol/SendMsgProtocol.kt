/*
 * Retrofit endpoint that posts a SendMsgParam to mwg_live_proxy/send_screen_msgV2 and returns a
 * Call whose body is SendMsgResult.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

@Keep
interface SendMsgProtocol {

  @POST("mwg_live_proxy/send_screen_msgV2")
  fun sendMsg(@Body param: SendMsgParam): Call<SendMsgResult>

}

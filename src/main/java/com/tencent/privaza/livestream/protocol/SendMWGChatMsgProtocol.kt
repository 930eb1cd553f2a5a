/*
 * Retrofit endpoint for event or channel chat: sendMsg sends SendMWGChatMsgParam as the JSON body
 * to mwg_live_svr/send_chatmsg and returns an unexecuted Call.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface SendMWGChatMsgProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_svr/send_chatmsg")
    fun sendMsg(@Body param: SendMWGChatMsgParam): Call<SendMWGChatMsgResult>
}

/*
 * Retrofit interface for the message server, with one-to-one send, room send and history fetch,
 * each sent as a JSON POST. Both send methods take a Send1v1Param body and return a Send1v1Rsp
 * call.
 */
package com.tencent.privaza.im.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MessageRequest {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_immsgsvr/send_1v1_msg")
    fun send1v1(@Body param: Send1v1Param): Call<Send1v1Rsp>

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_immsgsvr/send_room_msg")
    fun sendRoom(@Body param: Send1v1Param): Call<Send1v1Rsp>

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_immsgsvr/get_history_msg_list")
    fun getHistoryMsgList(@Body param: GetHistoryMsgListParam): Call<GetHistoryMsgListRsp>
}

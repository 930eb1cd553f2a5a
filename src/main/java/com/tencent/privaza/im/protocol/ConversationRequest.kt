/*
 * Retrofit endpoints for conversation sessions: page through the session list, fetch one session,
 * and delete one session. Each endpoint posts a JSON body. Deletion returns only the base
 * CacheResult, with no data beyond its result fields.
 */
package com.tencent.privaza.im.protocol

import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ConversationRequest {

    @POST("proxy/index/mwg_immsgsvr/get_user_session_list")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun getConversations(@Body param: GetConversationsParam): Call<GetConversationsRsp>

    @POST("proxy/index/mwg_immsgsvr/get_session_info")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun getConversation(@Body param: GetConversationParam): Call<GetConversationRsp>

    @POST("proxy/index/mwg_immsgsvr/del_session")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun deleteConversation(@Body param: DeleteConversationParam): Call<CacheResult>
}

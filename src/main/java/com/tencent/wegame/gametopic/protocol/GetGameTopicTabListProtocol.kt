/*
 * Retrofit interface that posts a JSON tab list request to the topic head endpoint and returns a
 * call yielding the tab list response.
 */
package com.tencent.wegame.gametopic.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetGameTopicTabListProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/get_topic_head")
    fun get(@Body req: GetGameTopicTabListReq): Call<GetGameTopicTabListRsp>
}

/*
 * Retrofit interface that posts a LiveStreamParam to mwg_live_svr/get_live_stream and returns a
 * Call for LiveStreamResult, so the request and result types are defined outside this package.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import com.tencent.wegame.livestream.protocol.LiveStreamParam
import com.tencent.wegame.livestream.protocol.LiveStreamResult

@Keep
interface GetLiveStreamProtocol {

    @Headers("Cache-Control: noCache ;Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_svr/get_live_stream")
    fun getLiveStream(@Body param: LiveStreamParam) : Call<LiveStreamResult>
}

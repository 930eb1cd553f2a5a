/*
 * Retrofit interface that POSTs a GetLiveWatchHistoryParam as the request body and returns a Call
 * yielding a LiveWatchHistoryResult, which runs only once the caller executes or enqueues it.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import com.tencent.wegame.livestream.protocol.LiveWatchHistoryResult

@Keep
interface GetLiveWatchHistoryProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_live_svr/get_live_watch_history")
    fun getList(@Body param: GetLiveWatchHistoryParam): Call<LiveWatchHistoryResult>
}

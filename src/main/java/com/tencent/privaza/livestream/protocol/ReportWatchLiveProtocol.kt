/*
 * Retrofit interface that POSTs a ReportWatchLiveParam as the JSON body and parses the reply into
 * ReportWatchLiveResult.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface ReportWatchLiveProtocol {

    @POST("mwg_live_svr/report_live_watch_history")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun report(@Body param: ReportWatchLiveParam): Call<ReportWatchLiveResult>

}

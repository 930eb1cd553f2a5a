/*
 * Uploads one built report through Retrofit, acting as a Consumer of the session id stream, so the
 * upload waits until a session id is emitted. The id only triggers the send; the request goes out
 * exactly as ReportHelper built it. The call runs asynchronously, and both outcomes are only
 * logged, with the request as JSON and no retry.
 */
package com.tencent.privaza.report

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType

import io.reactivex.functions.Consumer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each call of accept starts a new upload of the same request.
 */
internal class ReportUploadSubscriber(private val request: ReportServerRequest) : Consumer<String> {

    override fun accept(sessionId: String) {

        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(ReportServerInterface::class.java).uploadReportOptInfo(request)
        call.enqueue(object : Callback<ReportServerResponse> {
            override fun onResponse(call: Call<ReportServerResponse>, response: Response<ReportServerResponse>) {
                // body() is null on a non-success HTTP status, so result is null and the report is
                // logged as FAIL(null); any result other than 0 counts as failure.
                if (response.body()?.result == 0) {
                    ReportHelper.logger.i("[onResponse] SUC. req=" + CoreContext.getGson().toJson(request))
                } else {
                    ReportHelper.logger.e("[onResponse] FAIL(" + response.body()?.result + "). req=" + CoreContext.getGson().toJson(request))
                }
            }

            override fun onFailure(call: Call<ReportServerResponse>, t: Throwable) {
                ReportHelper.logger.e("[onFailure] t=$t. req=" + CoreContext.getGson().toJson(request))
            }
        })
    }
}

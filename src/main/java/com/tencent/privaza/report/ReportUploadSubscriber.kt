package com.tencent.privaza.report

import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.core.ServerConfig

import j.a.r.d_2

import q.b_2
import q.l_2

/**
 * Each call of a starts a new upload of the same request.
 */
internal class ReportUploadSubscriber(private val request: ReportServerRequest) : d_2<String> {

    override fun a(sessionId: String) {

        val call = CoreContext.getRetrofit(ServerConfig.ServiceType.PROFILE).create(ReportServerInterface::class.java).uploadReportOptInfo(request)
        call.a(object : q.d_2<ReportServerResponse> {
            override fun a(call: b_2<ReportServerResponse>, response: l_2<ReportServerResponse>) {
                // A null body or any result other than 0 is logged as a failure. There is no
                // retry.
                if (response.a()?.result == 0) {
                    ReportHelper.logger.i("[onResponse] SUC. req=" + CoreContext.getGson().toJson(request))
                } else {
                    ReportHelper.logger.e("[onResponse] FAIL(" + response.a()?.result + "). req=" + CoreContext.getGson().toJson(request))
                }
            }

            // Transport failures are only logged, and the report is lost.
            override fun a(call: b_2<ReportServerResponse>, t: Throwable) {
                ReportHelper.logger.e("[onFailure] t=$t. req=" + CoreContext.getGson().toJson(request))
            }
        })
    }
}

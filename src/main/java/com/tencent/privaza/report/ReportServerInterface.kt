package com.tencent.privaza.report

import androidx.annotation.Keep

import q.b_2
import q.q.a
import q.q.j_2
import q.q.n_2

/**
 * Upload endpoint for the server-side reports that ReportHelper builds.
 */
@Keep
interface ReportServerInterface {
    @j_2("Content-Type: application/json; charset=utf-8")
    @n_2("proxy/index/mwg_report_svr/report_business")
    fun uploadReportOptInfo(@a request: ReportServerRequest): b_2<ReportServerResponse>
}

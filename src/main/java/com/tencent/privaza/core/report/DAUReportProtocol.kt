/*
 * Retrofit declaration of a POST with no body, plus the answer it reads: a code, a message and a
 * nested result number that defaults to zero.
 */
package com.tencent.privaza.core.report

import retrofit2.Call
import retrofit2.http.POST

/** Counts the signed-in user as active today. */
interface DAUReportProtocol {
    @POST("clientapi/login/dau_report")
    fun report(): Call<DAUReportRsp>
}

class DAUReportRsp {
    var code: Int = 0
    var msg: String? = null
    var data: DAUReportResult = DAUReportResult()

    class DAUReportResult {
        var result: Int = 0
    }
}

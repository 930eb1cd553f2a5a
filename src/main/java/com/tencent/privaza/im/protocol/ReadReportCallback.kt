/*
 * Adapts a ResultListener for the read report to a ResultCallback. On success it passes
 * report_span and then report_msg_num to the callback. On failure it only logs the code and
 * message, so the callback is not invoked.
 */
package com.tencent.privaza.im.protocol

import app.cache.ResultListener
import app.callback.ResultCallback
import app.log2.Logger
import retrofit2.Call

internal class ReadReportCallback(private val callback: ResultCallback) :
    ResultListener<ReportMsgReadProtocol.ReportRequestRsp> {
    override fun onFailure(
        call: Call<ReportMsgReadProtocol.ReportRequestRsp>,
        code: Int,
        msg: String,
        t: Throwable
    ) {
        Logger.error("ReportMsgReadProtocol", "onFailure code:$code, msg:$msg")
    }

    override fun onSuccess(
        call: Call<ReportMsgReadProtocol.ReportRequestRsp>,
        response: ReportMsgReadProtocol.ReportRequestRsp
    ) {
        callback.onResult(response.report_span, response.report_msg_num)
    }
}

/*
 * Reports the last read message sequence of a conversation to the message server. reportMsgRead
 * fills a ReportRequestParam and builds a ReportRequest call from the PROFILE Retrofit instance.
 * It hands the call to RetrofitCacheHttp in NetworkOnly mode, and ReadReportCallback then forwards
 * the reply's span and count.
 */
package com.tencent.privaza.im.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.callback.ResultCallback
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.framework.resource.ResourceConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

object ReportMsgReadProtocol {
    interface ReportRequest {
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("proxy/index/mwg_immsgsvr/update_user_read_msg_seq")
        fun report(@Body param: ReportRequestParam): Call<ReportRequestRsp>
    }

    @Keep
    class ReportRequestParam {
        var app_id: Int = 0
        var session_type: Int = 0
        var session_id: String = ""
        /**
         * Sent as a decimal string, because reportMsgRead writes readMsgSeq.toString(); for
         * example, 42L becomes "42".
         */
        var read_msg_seq: String = "0"
    }

    @Keep
    class ReportRequestRsp : CacheResult() {
        val report_msg_num = 0
        val report_span = 0
    }

    fun reportMsgRead(
        conversationId: String,
        sessionType: Int,
        readMsgSeq: Long,
        reportCallBack: ResultCallback
    ) {
        // A new ReportRequest proxy is created on every report.
        val request =
            CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(ReportRequest::class.java)

        val param = ReportRequestParam()
        // app_id comes from ResourceConfig.minSize, as it does by default in IMGetRoomNotifyReq
        // and IMMuteUserReq.
        param.app_id = ResourceConfig.minSize
        param.session_id = conversationId
        param.session_type = sessionType
        param.read_msg_seq = readMsgSeq.toString()

        val call = request.report(param)
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            ReadReportCallback(reportCallBack),
            ReportRequestRsp::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }
}

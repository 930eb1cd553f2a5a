/*
 * Sends one-item feed statistics reports to the profile service. Each public method reads the
 * session's user id, builds a FeedsReportParam holding a single BaseFeedsInfo for the given
 * content, and posts it with FeedsReportProtocol through RetrofitCacheHttp in NetworkOnly mode.
 * The three methods differ only in statType: 1 for video exposure, 2 or 3 for praise, and 4 for
 * video action. The calls are fire-and-forget: the listeners only log, and nothing is returned,
 * retried or passed back to the caller. RecommendReportManager also uses the logger shared in the
 * companion.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import android.text.TextUtils
import app.log2.Logger
import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.service.business.bean.BaseFeedsInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

class FeedsReportHelper {
    /**
     * All members live in the companion, so callers use the class without an instance, and no
     * state besides the logger is kept between calls.
     */
    companion object {
        /**
         * reportPraise logs through logger instead of this logger.
         */
        val logger = Logger("FeedsReportProtocol", "FeedsReportHelper")

        /**
         * 视频上报,统计类型 1
         */
        fun reportVideoExposure(contentIdParam: String, contentType: Int) {
            // The session service and user id are read again on every call, so a login or logout
            // between reports changes the tgpid that is sent.
            val tgpidText = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            val params = FeedsReportParam()
            // A null or empty user id sends tgpid 0. A non-numeric id makes parseLong throw
            // NumberFormatException, which is not caught here, so the exception reaches the caller
            // and no request is made.
            params.tgpid = if (TextUtils.isEmpty(tgpidText)) 0 else java.lang.Long.parseLong(tgpidText)
            params.statType = 1
            // The list comes from the freshly built param, so each request carries exactly one
            // content entry.
            val feedsBaseInfos = params.feedsBaseInfos
            val baseFeedsInfo = BaseFeedsInfo()
            baseFeedsInfo.contentId = contentIdParam
            baseFeedsInfo.contentType = contentType
            feedsBaseInfos.add(baseFeedsInfo)
            // A new FeedsReportProtocol proxy is created on each call from the PROFILE Retrofit
            // instance.
            val reportProtocol = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(FeedsReportProtocol::class.java)
            // Creating the Call only prepares the request; Retrofit sends nothing until the call
            // is executed or enqueued.
            val call = reportProtocol.report(params)
            val networkOnly = CacheMode.NetworkOnly
            // Both callbacks only log and ignore errorCode, errorMessage and the response body, so
            // a failed report is dropped.
            RetrofitCacheHttp.requestWithCallback(call,
                networkOnly,
                object : ResultListener<FeedsReportRsp> {
                    override fun onSuccess(
                        call: Call<FeedsReportRsp>,
                        response: FeedsReportRsp
                    ) {
                        logger.info(" report video onResponse  >> onResponse ")
                    }
                    override fun onFailure(
                        call: Call<FeedsReportRsp>,
                        errorCode: Int,
                        errorMessage: String,
                        e: Throwable
                    ) {
                        logger.info(" report video onFailure  >> failure ")
                    }
                },
                FeedsReportRsp::class.java,
                cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }

        /**
         * 视频上报,统计类型 4
         */
        fun reportVideoAction(contentIdParam: String, contentType: Int) {
            val tgpidText = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            val params = FeedsReportParam()
            params.tgpid = if (TextUtils.isEmpty(tgpidText)) 0 else java.lang.Long.parseLong(tgpidText)
            // This follows the same flow as reportVideoExposure and only the stat type differs, so
            // both methods write the same log text and cannot be told apart in the log.
            params.statType = 4
            val feedsBaseInfos = params.feedsBaseInfos
            val baseFeedsInfo = BaseFeedsInfo()
            baseFeedsInfo.contentId = contentIdParam
            baseFeedsInfo.contentType = contentType
            feedsBaseInfos.add(baseFeedsInfo)
            val reportProtocol = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(FeedsReportProtocol::class.java)
            val call = reportProtocol.report(params)
            val networkOnly = CacheMode.NetworkOnly
            RetrofitCacheHttp.requestWithCallback(call,
                networkOnly,
                object : ResultListener<FeedsReportRsp> {
                    override fun onSuccess(
                        call: Call<FeedsReportRsp>,
                        response: FeedsReportRsp
                    ) {
                        logger.info(" report video onResponse  >> onResponse ")
                    }
                    override fun onFailure(
                        call: Call<FeedsReportRsp>,
                        errorCode: Int,
                        errorMessage: String,
                        e: Throwable
                    ) {
                        logger.info(" report video onFailure  >> failure ")
                    }
                },
                FeedsReportRsp::class.java,
                cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }

        /**
         * 上报点赞
         */
        fun reportPraise(isLike: Boolean, contentIdParam: String, contentType: Int) {
            val tgpidText = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            val params = FeedsReportParam()
            params.tgpid = if (TextUtils.isEmpty(tgpidText)) 0 else java.lang.Long.parseLong(tgpidText)
            // For example, isLike = true sends statType 2, and isLike = false (an unlike) sends 3.
            params.statType = if (isLike) 2 else 3
            val feedsBaseInfos = params.feedsBaseInfos
            val baseFeedsInfo = BaseFeedsInfo()
            baseFeedsInfo.contentId = contentIdParam
            baseFeedsInfo.contentType = contentType
            feedsBaseInfos.add(baseFeedsInfo)
            val reportProtocol = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(FeedsReportProtocol::class.java)
            val call = reportProtocol.report(params)
            val networkOnly = CacheMode.NetworkOnly
            RetrofitCacheHttp.requestWithCallback(call,
                networkOnly,
                object : ResultListener<FeedsReportRsp> {
                    override fun onSuccess(
                        call: Call<FeedsReportRsp>,
                        response: FeedsReportRsp
                    ) {
                        // Unlike the two video methods, these messages name reportPraise, which is
                        // how its callbacks can be found in the log.
                        logger.info(" report reportPraise onResponse  >> onResponse ")
                    }

                    override fun onFailure(
                        call: Call<FeedsReportRsp>,
                        errorCode: Int,
                        errorMessage: String,
                        e: Throwable
                    ) {
                        logger.info(" report reportPraise onFailure  >> failure ")
                    }

                }, FeedsReportRsp::class.java,
                cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }
    }
}

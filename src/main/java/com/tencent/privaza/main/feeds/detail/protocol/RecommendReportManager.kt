/*
 * Sends recommendation feed reports, but only for logged-in users. The single-operation helpers
 * wrap one BaseFeedsInfo in a ReportInfoEntity with an operation type and a view time of 0, while
 * reportFeedsBatch forwards entries the caller has already built. All of them set strategy and
 * page_source, then hand the RecommendReportParam to sendRecommendReport. That method adds the
 * network type and the autoplay flag, then posts through RecommendReportProtocol in NetworkOnly
 * mode. The autoplay flag is shared companion state, kept current by a listener registered on the
 * video player service when the companion is initialized.
 */
package com.tencent.privaza.main.feeds.detail.protocol

import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.blankj.utilcode.util.NetworkUtils.NetworkType
import com.tencent.privaza.framework.common.netstate.NetStateUtils
import com.tencent.wegame.service.business.ToggleCallback
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.service.business.bean.BaseFeedsInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

class RecommendReportManager {
    companion object {
        /**
         * This flag is process-wide and stays false until the player service callback or a caller
         * sets it. It is read on every report to fill is_wangka.
         */
        private var autoPlayEnabled = false
        fun isAutoPlayEnabled(): Boolean {
            return autoPlayEnabled
        }
        fun setAutoPlayEnabled(autoPlayEnabled: Boolean) {
            RecommendReportManager.autoPlayEnabled = autoPlayEnabled
        }

        /**
         * This runs once, when the companion is initialized, before any report method executes. If
         * the player service is missing, no listener is registered, and the flag only changes
         * through setAutoPlayEnabled.
         */
        init {
            val service: WGVideoPlayerServiceProtocol? =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
            if (service != null) {
                service.setPlayerListener(object : ToggleCallback {
                    override fun onStateChanged(enabled: Boolean) {
                        setAutoPlayEnabled(enabled)
                    }
                })
            }
        }

        /**
         * 上报操作类型 2
         */
        fun reportFeedsView(
            inBaseFeedsInfo: BaseFeedsInfo,
            strategy: Int,
            fromPage: String
        ) {
            val params = RecommendReportParam()
            params.strategy = strategy
            val feedsBaseInfos = params.feedsBaseInfos
            val baseFeedsInfo = ReportInfoEntity()
            // This builds the same entry as reportFeedsOperation with operType 2, inline instead
            // of delegating.
            baseFeedsInfo.setOperType(2)
            baseFeedsInfo.setViewTime(0)
            baseFeedsInfo.setBaseFeedsInfo(inBaseFeedsInfo)
            feedsBaseInfos.add(baseFeedsInfo)
            params.page_source = fromPage
            sendRecommendReport(params)
        }

        /**
         * 上报操作类型 3
         */
        fun reportFeedsOpType3(
            inBaseFeedsInfo: BaseFeedsInfo,
            strategy: Int,
            fromPage: String
        ) {
            // These are thin wrappers that fix operType; any other type can go through
            // reportFeedsOperation directly, since it is public.
            reportFeedsOperation(inBaseFeedsInfo, 3, strategy, fromPage)
        }

        /**
         * 上报操作类型 4
         */
        fun reportFeedsOpType4(
            inBaseFeedsInfo: BaseFeedsInfo,
            strategy: Int,
            fromPage: String
        ) {
            reportFeedsOperation(inBaseFeedsInfo, 4, strategy, fromPage)
        }

        /**
         * 批量上报
         */

        fun reportFeedsBatch(
            reportInfos: MutableList<ReportInfoEntity>,
            strategy: Int,
            fromPage: String
        ) {
            val params = RecommendReportParam()
            params.strategy = strategy
            // Entries are sent as given and keep their own operType and viewTime. An empty list is
            // not rejected and still produces a request.
            params.feedsBaseInfos.addAll(reportInfos)
            params.page_source = fromPage
            sendRecommendReport(params)
        }

        /**
         * 发送上报事件
         */
        fun reportFeedsOperation(
            inBaseFeedsInfo: BaseFeedsInfo,
            operType: Int,
            strategy: Int,
            fromPage: String
        ) {
            val params = RecommendReportParam()
            params.strategy = strategy
            val feedsBaseInfos = params.feedsBaseInfos
            val baseFeedsInfo = ReportInfoEntity()
            baseFeedsInfo.setOperType(operType)
            baseFeedsInfo.setViewTime(0)
            baseFeedsInfo.setBaseFeedsInfo(inBaseFeedsInfo)
            feedsBaseInfos.add(baseFeedsInfo)
            params.page_source = fromPage
            sendRecommendReport(params)
        }

        /**
         * 推荐上报
         */
        fun sendRecommendReport(req: RecommendReportParam) {
//            判断是否登录
            val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
            // When the user is not logged in, the method returns before anything is built or sent,
            // with no callback and no log.
            val isLogin = sessionService.isLoggedIn
            if (!isLogin) {
//                未登录不上报
                return
            }
//            获取网络类型
            try {
                val networkType = NetStateUtils
                    .getNetworkType(ContextHolder.getApplicationContext())
                // For example, WiFi gives net_type 2, and any other network type gives 1.
                val is_wangka = if (networkType == NetworkType.NETWORK_WIFI) {
                    2
                } else {
                    1
                }
                req.net_type = is_wangka
                val autoPlayEnabled = isAutoPlayEnabled()
                // Autoplay on sends 0 in is_wangka, and autoplay off sends 1.
                req.is_wangka = if (autoPlayEnabled) 0 else 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val reportProtocol = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(RecommendReportProtocol::class.java)
            val call = reportProtocol.report(req)
            val networkOnly = CacheMode.NetworkOnly
            RetrofitCacheHttp.requestWithCallback(call,
                networkOnly,
                object : ResultListener<RecommendReportRsp> {
                    override fun onSuccess(
                        call: Call<RecommendReportRsp>,
                        response: RecommendReportRsp
                    ) {
                        // This class has no logger of its own and writes through
                        // FeedsReportHelper's companion logger. Both callbacks ignore the response
                        // fields.
                        FeedsReportHelper.logger.debug(" report >> onResponse ")
                    }
                    override fun onFailure(
                        call: Call<RecommendReportRsp>,
                        errorCode: Int,
                        errorMessage: String,
                        e: Throwable
                    ) {
                        FeedsReportHelper.logger.info(" report  >> failure ")
                    }
                },
                RecommendReportRsp::class.java,
                cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }
    }
}

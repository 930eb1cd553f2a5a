/*
 * Loads pages of a topic's moment feed for a list data source and delivers them through DataLoader
 * callbacks. load reads the moment context, reporter, feed order and topic id from the DsContext,
 * then requests the page at the cursor. On a refresh it first reports exposures and clears the
 * pin-tracking state. FeedRequestCallback builds feed beans on a background executor and hands the
 * result back on the main executor. lastTopBean and topSeen carry over between pages until the
 * next refresh, so the last pinned moment before the first unpinned one can be marked.
 */
package com.tencent.wegame.moment.fmmoment

import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.RequestHosts
import app.concurrent.ThreadPools
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.logging.FeedLogger
import com.tencent.wegame.framework.moment.metrics.PerfMonitor
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.common.list.adapter.core.DsContext
import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import retrofit2.Call
import java.util.Properties
import com.tencent.privaza.moment.fmmoment.TopicMomentFeedParam
import com.tencent.privaza.moment.fmmoment.TopicMomentFeedService

class TopicFeedLoader : DataLoader {

    companion object {
        /**
         * Read once from resources, falling back to an empty string when the lookup returns null;
         * it is sent with the empty-page result.
         */
        val errorMessage: String = AppUtils.getString(R.string.mine_errmsg) ?: ""
    }

    override fun load(dsContext: DsContext,
                      isRefresh: Boolean,
                      useCache: Boolean,
                      cursor: Any?,
                      callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        val momentContext = dsContext.getContextData<MomentContext>(FeedContext.KEY)
        val logger = dsContext.getContextData<ExposeReporter>("moment_key_report")
        val feedOrder = dsContext.getContextData<Int>("feedOrder")
        val topicId = dsContext.getContextData<String>("topicId")
        // On refresh only: traces the load, reports vote exposure for the items laid out, flushes
        // pending reports and resets pin tracking for the new first page.
        if (isRefresh) {
            val service = ServiceManager.getService(ReportServiceProtocol::class.java)
            service.traceEvent(ContextHolder.getApplicationContext(), "02002003", Properties().apply {
                this.setProperty("gameId", (dsContext.getContextData<Any>("gameId") as? Long).toString())
                this.setProperty("order", feedOrder.toString())
            })
            logger.reportVoteExposure(
                    momentContext.layoutManager,
                    dsContext.getContextData<Long>("gameId"),
                    momentContext.getReportScene(),
                    feedOrder)
            logger.flushPending()
            lastTopBean = null
            topSeen = false
        }
        val req = TopicMomentFeedParam().apply {
            uid = momentContext.uid
            topicid = topicId
            // Starts at 0 on a refresh or when the cursor is not a Long, for example null on the
            // first load; otherwise it continues from the next value of the previous page.
            begin = if (isRefresh || cursor !is Long) 0 else cursor
            // GENERAL requests sort_type 1; any other order, or no order, requests 0.
            sort_type = if (feedOrder != null && feedOrder.toInt() == MomentFeedType.GENERAL.code) 1 else 0
        }
        val call = CoreContext.getRetrofit(RequestHosts.ServiceType.PROFILE).create(TopicMomentFeedService::class.java).postReq(req)
        GameMomentFragment.setTopFlag(true)
        // NetworkOnly means no cached page is served, even though a cache key is built from the
        // request.
        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                FeedRequestCallback(isRefresh, callback, momentContext),
                FeedData::class.java,
                RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * Shared by load, which resets it on refresh, and FeedProcessor, which runs on a background
     * thread.
     */
    private var lastTopBean:FeedBean? = null
    private var topSeen = false

    inner class FeedRequestCallback(private val isRefresh: Boolean, private val callback: DataLoader.Callback2<DataLoader.LoadResult>, private val momentContext: MomentContext) : ResultListener<FeedData> {

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            // An empty first page, or a page with no time list, is reported as code 0 with the
            // error text and an empty result, not as a failure.
            if (response.time_list == null || (isRefresh && response.time_list.isEmpty())) {
                callback.onResult(0, errorMessage, DataLoader.LoadResult())
                GameMomentFragment.setTopFlag(false)
            } else {
                FeedLogger.log("GameMomentFragment time_list = " + response.time_list.size + ", tran_list = " + response.tran_list.size)
                // Bean building runs off the main thread, and FeedProcessor posts the result back.
                ThreadPools.getInstance().backgroundExecutor().execute(FeedProcessor(response))
            }
        }

        override fun onFailure(call: Call<FeedData>, i: Int, msg: String, t: Throwable) {
            FeedLogger.log("GameMomentFragment error request(-3)")
            // A failure is reported as code -1 with the message and no result.
            callback.onResult(-1, msg, null)
            GameMomentFragment.setTopFlag(false)
        }

        private inner class FeedProcessor(val data: FeedData) : Runnable {

            override fun run() {
                val start = System.nanoTime()
                val beans = momentContext.feedListBuilder.buildFeedList(
                        data.time_list,
                        data.tran_list)
                val beanAndScenes = hashMapOf<FeedBean, String>()
                for (i in beans.indices) {
                    val feedBean: FeedBean = beans[i] as FeedBean
                    beanAndScenes[feedBean] = "MomentTopBeanScene"
                    // Example: pinned A, pinned B, unpinned C. A and B each become lastTopBean in
                    // turn. At C, topSeen turns true and B gets the lastTop extra, and later beans
                    // and pages are skipped until the next refresh. If the first bean is unpinned,
                    // topSeen is set and nothing is marked.
                    if (!topSeen) {
                        val isTopMoment = feedBean.isTopFeed
                        if (!isTopMoment) {
                            topSeen = true
                        }

                        if (lastTopBean?.isTopFeed ?: false && !isTopMoment) {
                            lastTopBean?.putExtra("lastTop", true)
                            topSeen = true
                        } else {
                            lastTopBean = feedBean
                        }
                    }
                }
                PerfMonitor.report(PerfMonitor.loadMore, System.nanoTime() - start)
                ThreadPools.getInstance().mainExecutor().execute {
                    callback.onResult(0, "", DataLoader.LoadResult().apply {
                        this.items = beans
                        this.messages = beanAndScenes
                        // hasMore holds only when is_finish is 0; next becomes the cursor for the
                        // following load.
                        this.hasMore = this@FeedProcessor.data.is_finish == 0
                        this.data = this@FeedProcessor.data.next
                    })
                    GameMomentFragment.setTopFlag(false)
                }
                FeedLogger.log("GameMomentFragment beans = " + beans.size)
            }

        }
    }



}

/*
 * Fetches a game's moment feed page by page and turns each response into feed beans for a list
 * data source. load reads the moment context, reporter and order from the DsContext. On refresh it
 * sends a trace event and an exposure report and clears the pinned-feed tracking. It then posts a
 * network-only request to one of three services, chosen by the tag flag and feedOrder, with one of
 * the nested callbacks as listener. GameFeedCallback shares lastTopFeed and topFeedFound with the
 * loader across pages, under a lock on the loader, to mark the last pinned feed before the first
 * normal one.
 */
package com.tencent.wegame.moment.fmmoment

import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import app.concurrent.ThreadPools
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.wegame.framework.moment.metrics.PerfMonitor
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import lib.common.list.adapter.core.DsContext
import retrofit2.Call
import java.util.HashMap
import java.util.Properties
import com.tencent.privaza.moment.fmmoment.GameFeedTagParam
import com.tencent.privaza.moment.fmmoment.GameTagFeedService

class GameFeedLoader : DataLoader {

    /**
     * Most recent pinned feed seen while scanning for the end of the pinned block. It persists
     * across load-more pages and is cleared only on refresh.
     */
    private var lastTopFeed: FeedBean? = null
    /**
     * Becomes true at the first non-pinned feed; after that, later beans and later pages are no
     * longer scanned.
     */
    private var topFeedFound: Boolean = false

    /**
     * On refresh, or when cursor is not a Long, every request starts from begin 0; otherwise the
     * cursor is sent as the begin offset.
     */
    override fun load(
        ctx: DsContext, refresh: Boolean, extra: Boolean, cursor: Any?,
        callback: DataLoader.Callback2<DataLoader.LoadResult>
    ) {
        val momentContext = ctx.getContextData<MomentContext>(FeedContext.KEY)
        val reporter = ctx.getContextData<ExposeReporter>("moment_key_report")
        val feedOrder = ctx.getContextData<Int>("feedOrder")
        // A missing isTagFeed entry counts as false.
        val isTagFeed = if (ctx.getContextData<Boolean>("isTagFeed") != null) ctx.getContextData<Boolean>("isTagFeed") else false
        if (refresh) {
            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(ContextHolder.getApplicationContext(), "02002003", Properties().apply {
                    // toString on the raw value writes the text null when no gameId is stored.
                    setProperty("gameId", ctx.getContextData<Any?>("gameId").toString())
                    setProperty("order", feedOrder.toString())
                })
            reporter.reportVoteExposure(
                momentContext.adapter, ctx.getContextData<Long>(
                    "gameId"
                ), momentContext.getScene(), feedOrder
            )
            reporter.flushPending()
            // Reset under the loader lock, because the background build in GameFeedCallback reads
            // and writes these fields under the same lock. Without the reset, a new first page
            // would continue the previous scan's state.
            synchronized(this) {
                lastTopFeed = null
                topFeedFound = false
            }
        }
        // The tag flag takes precedence, so feedOrder is not consulted for tag feeds.
        if (isTagFeed) {
            CoreContext.getRetrofit(ServiceType.PROFILE).create(GameTagFeedService::class.java)
                .postReq(
                    GameFeedTagParam(
                        momentContext.uid,
                        (ctx.getContextData<Any?>("gameId") as Any).toString(),
                        if (!refresh && cursor is Long) cursor else 0L,
                        1,
                        ctx.getContextData("tagid"),
                        2
                    )
                )!!.apply {
                    // Network-only mode always goes to the server, and the cache key is derived
                    // from the built request.
                    RetrofitCacheHttp.requestWithCallback(
                        this, CacheMode.NetworkOnly,
                        GameTagFeedCallback(callback, refresh, momentContext),
                        FeedData::class.java,
                        RetrofitCacheHttp.cacheKeyFor(this.request(), "")
                    )
                }
        } else {
            // Only the general, time, new-hot and elite orders send a request. Any other
            // feedOrder, including null, sends nothing and never calls callback.
            when {
                feedOrder == MomentFeedType.GENERAL.code ||
                        feedOrder == MomentFeedType.TIME.code || feedOrder == MomentFeedType.NEW_HOT.code -> {
                    val param = GameFeedParam()
                    param.uid = momentContext.uid
                    param.game_id = (ctx.getContextData<Any?>("gameId") as Any).toString()
                    param.begin = if (!refresh && cursor is Long) cursor else 0L
                    // Maps the order to the service's order_type, with general giving 1.
                    param.order_type = when {
                        feedOrder == MomentFeedType.GENERAL.code -> {
                            1
                        }
                        feedOrder == MomentFeedType.TIME.code -> {
                            0 // 最新
                        }
                        feedOrder == MomentFeedType.NEW_HOT.code -> {
                            2 // 最热
                        }
                        else -> {
                            0
                        }
                    }
                    CoreContext.getRetrofit(ServiceType.PROFILE).create(GameFeedService::class.java)
                        .postReq(param).apply {
                            // Raised before the request. GameFeedCallback lowers it on every
                            // outcome; on success that happens after the result is delivered on
                            // the main thread.
                            GameMomentFragment.ignoreFlag(true)
                            RetrofitCacheHttp.requestWithCallback(
                                this,
                                CacheMode.NetworkOnly,
                                GameFeedCallback(refresh, callback, momentContext),
                                FeedData::class.java,
                                RetrofitCacheHttp.cacheKeyFor(this.request(), "")
                            )
                        }
                }
                // Elite uses its own param and service, sends no order type, and is handled
                // without the pinned-feed scan.
                feedOrder == MomentFeedType.ELITE.code -> {
                    val param = GameEliteFeedParam()
                    param.uid = momentContext.uid
                    param.game_id = (ctx.getContextData<Any?>("gameId") as Any).toString()
                    param.begin = if (!refresh && cursor is Long) cursor else 0L
                    CoreContext.getRetrofit(ServiceType.PROFILE).create(GameEliteFeedService::class.java)
                        .postReq(param).apply {
                            GameMomentFragment.ignoreFlag(true)
                            RetrofitCacheHttp.requestWithCallback(
                                this,
                                CacheMode.NetworkOnly,
                                GameEliteFeedCallback(refresh, callback, momentContext),
                                FeedData::class.java,
                                RetrofitCacheHttp.cacheKeyFor(this.request(), "")
                            )
                        }
                }
            }
        }
    }

    /**
     * Declared inner so it can lock on and update the loader's pinned-feed fields.
     */
    inner class GameFeedCallback(
        private val refresh: Boolean,
        private val callback: DataLoader.Callback2<DataLoader.LoadResult>,
        private val momentContext: MomentContext
    ) : ResultListener<FeedData> {
        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            if (response.time_list == null || (refresh && response.time_list.size == 0)) {
                // An empty first page, or a page with no time list, reports a message with no beans
                // and skips the build. An empty load-more page still builds an empty list.
                callback.onResult(0, AppUtils.getString(MomentResourceIds.mine_errmsg), DataLoader.LoadResult())
                GameMomentFragment.ignoreFlag(false)
            } else {
                FrameLogger.logger.log("GameMomentFragment time_list = " + response.time_list.size
                                + ", tran_list = " + response.tran_list.size
                )
                // The list is built on a background executor and the result is posted back to the
                // main executor, so callback runs on the main thread.
                ThreadPools.getInstance().getBackgroundExecutor().execute {
                    val st = System.nanoTime()
                    val formatList = momentContext.feedListBuilder.buildFeedList(
                        response.time_list, response.tran_list
                    )
                    // Every bean of this page gets the MomentTopBeanScene scene in the messages
                    // map, keyed by the bean itself.
                    val beanScenes = HashMap<Any, String>()
                    for (i in 0 until formatList.size) {
                        val feedBean = formatList[i] as FeedBean
                        beanScenes[feedBean] = "MomentTopBeanScene"
                        // Example: on a fresh load with pinned T1, T2, then N1, this stores T1 and
                        // then T2 as lastTopFeed. At N1 it sets topFeedFound and tags T2 with
                        // lastTop. If the first bean is not pinned, it is only stored, and the
                        // scan stops with nothing tagged. A page of only pinned feeds leaves the
                        // scan open for the next page.
                        synchronized(this@GameFeedLoader) {
                            if (!topFeedFound) {
                                val topped = feedBean.isTopFeed
                                if (!topped) {
                                    topFeedFound = true
                                }
                                // Marks the last pinned feed once the first non-pinned feed follows it
                                if (lastTopFeed?.isTopFeed == true && !topped) {
                                    lastTopFeed?.putExtra("lastTop", true)
                                    topFeedFound = true
                                } else {
                                    lastTopFeed = feedBean
                                }
                            }
                        }
                    }
                    val cost = System.nanoTime() - st
                    // Only the build and scan time is recorded, under the load-more metric,
                    // whether or not this was a refresh.
                    PerfMonitor.record(PerfMonitor.loadMore, cost)
                    ThreadPools.getInstance().mainExecutor.execute {
                        callback.onResult(
                            0, "", DataLoader.LoadResult().apply {
                                beans = formatList
                                messages = beanScenes
                                // is_finish 0 means more pages remain; next is handed back as the
                                // result data.
                                hasMore = response.is_finish == 0
                                data = response.next
                            }
                        )
                        GameMomentFragment.ignoreFlag(false)
                    }
                    // Runs on the background thread, so it may log before the main-thread
                    // delivery.
                    FrameLogger.logger.log("GameMomentFragment beans = " + formatList.size)
                }
            }
        }

        /**
         * A failure reports code -1 with the server message and no result, then clears ignoreFlag.
         */
        override fun onFailure(call: Call<FeedData>, code: Int, msg: String, t: Throwable) {
            FrameLogger.logger.log("GameMomentFragment error request(-3)")
            callback.onResult(-1, msg, null)
            GameMomentFragment.ignoreFlag(false)
        }

    }

    /**
     * Unlike GameFeedCallback, it builds the list directly inside onSuccess, tags beans with
     * MomentBeanScene and does no pinned-feed scan. It clears ignoreFlag after either branch.
     */
    class GameEliteFeedCallback(
        private val refresh: Boolean,
        private val callback: DataLoader.Callback2<DataLoader.LoadResult>,
        private val momentContext: MomentContext
    ) : ResultListener<FeedData> {

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            // Same empty rule as the general feed, but with a different message resource.
            if (response.time_list == null || (refresh && response.time_list.size == 0)) {
                callback.onResult(0, AppUtils.getString(MomentResourceIds.game_moment_fragment), DataLoader.LoadResult())
            } else {
                FrameLogger.logger.log(
                    "GameMomentFragment ELITE time_list = " + response.time_list.size
                            + ", tran_list = " + response.tran_list.size
                )
                callback.onResult(
                    0, "", DataLoader.LoadResult().apply {
                        beans = momentContext.feedListBuilder.buildFeedList(
                            response.time_list, response.tran_list
                        )
                        hasMore = response.is_finish == 0
                        data = response.next
                        // Runs after beans is assigned inside apply, so each built bean gets a
                        // scene entry.
                        beans.forEach {
                            this.messages[it] = "MomentBeanScene"
                        }
                        FrameLogger.logger.log("GameMomentFragment ELITE beans = " + beans.size)
                    }
                )
            }
            GameMomentFragment.ignoreFlag(false)
        }

        override fun onFailure(call: Call<FeedData>, code: Int, msg: String, t: Throwable) {
            FrameLogger.logger.log("GameMomentFragment ELITE error request(-3)")
            callback.onResult(-1, msg, null)
            GameMomentFragment.ignoreFlag(false)
        }

    }

    /**
     * The constructor takes callback before refresh, unlike the other two callbacks.
     */
    class GameTagFeedCallback(
        private val callback: DataLoader.Callback2<DataLoader.LoadResult>,
        private val refresh: Boolean, private val momentContext: MomentContext
    ) : ResultListener<FeedData> {

        override fun onFailure(call: Call<FeedData>, code: Int, msg: String, t: Throwable) {
            // Logs the HTTP code and message, then reports -1 with no result.
            FrameLogger.logger.log("GameMomentFragment MomentTagFeedService code = $code msg = $msg")
            callback.onResult(-1, msg, null)
        }

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            // An empty first page or a missing time list yields an empty result with its own
            // message resource; an empty load-more page still builds.
            if (response.time_list == null || (refresh && response.time_list.size == 0)) {
                callback.onResult(0, AppUtils.getString(MomentResourceIds.game_moment_fragment_1), DataLoader.LoadResult())
            } else {
                FrameLogger.logger.log(
                    "GameMomentFragment MomentTagFeedService time_list = " + response.time_list.size
                            + ", tran_list = " + response.tran_list.size
                )
                callback.onResult(
                    0, "", DataLoader.LoadResult().apply {
                        beans = momentContext.feedListBuilder.buildFeedList(
                            response.time_list, response.tran_list
                        )
                        hasMore = response.is_finish == 0
                        data = response.next
                        beans.forEach {
                            this.messages[it] = "MomentBeanScene"
                        }
                    }
                )
            }
        }

    }

}

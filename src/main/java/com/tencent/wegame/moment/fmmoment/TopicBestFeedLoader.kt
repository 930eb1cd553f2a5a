/*
 * Loads the best-feed list of one topic page by page. load reads the topic id and order from the
 * DsContext, and on refresh sends a trace event and an exposure report. It then posts a
 * network-only request handled by TopicBestFeedCallback. The callback turns the response into feed
 * beans, each tagged MomentBeanScene, and reports them with a has-more flag and the next cursor.
 * ignoreFlag on GameMomentFragment is raised before the request and lowered on every outcome; the
 * loader keeps no paging state of its own.
 */
package com.tencent.wegame.moment.fmmoment

import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import lib.common.list.adapter.core.DsContext
import retrofit2.Call
import java.util.Properties
import com.tencent.privaza.moment.fmmoment.TopicBestFeedParam
import com.tencent.privaza.moment.fmmoment.TopicBestFeedService

class TopicBestFeedLoader : DataLoader {

    override fun load(
        ctx: DsContext, refresh: Boolean, extra: Boolean, cursor: Any?,
        callback: DataLoader.Callback2<DataLoader.LoadResult>
    ) {
        val momentContext = ctx.getContextData<MomentContext>(FeedContext.KEY)
        val reporter = ctx.getContextData<ExposeReporter>("moment_key_report")
        val feedOrder = ctx.getContextData<Int>("feedOrder")
        val topicId = ctx.getContextData<String>("topicId")
        if (refresh) {
            ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(ContextHolder.getApplicationContext(), "02002003", Properties().apply {
                    // as? Long yields null for a missing or non-Long gameId, so the property is
                    // then the text null.
                    setProperty("gameId", (ctx.getContextData<Any>("gameId") as? Long).toString())
                    setProperty("order", feedOrder.toString())
                })
            reporter.reportVoteExposure(
                momentContext.adapter, ctx.getContextData<Long>(
                    "gameId"
                ), momentContext.getScene(), feedOrder
            )
            reporter.flushPending()
        }
        val param = TopicBestFeedParam()
        param.uid = momentContext.uid
        param.topicid = topicId
        // Load-more uses a Long cursor as begin; a refresh or any other cursor type starts at 0.
        param.begin = if (!refresh && cursor is Long) cursor else 0
        // General order sorts with 1; every other order, including a missing one, sends 0.
        param.sort_type = if (feedOrder != null && feedOrder == MomentFeedType.GENERAL.code) 1 else 0
        CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(TopicBestFeedService::class.java).postReq(param)
            .apply {
                // Raised before the request is sent; TopicBestFeedCallback lowers it in both
                // onSuccess and onFailure.
                GameMomentFragment.ignoreFlag(true)
                RetrofitCacheHttp.requestWithCallback(
                    this, CacheMode.NetworkOnly, TopicBestFeedCallback(refresh, callback, momentContext),
                    FeedData::class.java, RetrofitCacheHttp.cacheKeyFor(this.request(), "")
                )
            }
    }

    /**
     * Builds beans on the thread that delivers the response, with no background executor and no
     * pinned-feed scan.
     */
    class TopicBestFeedCallback(
        private val refresh: Boolean,
        private val callback: DataLoader.Callback2<DataLoader.LoadResult>,
        private val momentContext: MomentContext
    ) : ResultListener<FeedData> {
        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            // An empty first page, or a page with no time list, reports success with a message and
            // no beans. An empty load-more page falls through and builds an empty list.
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
                        // is_finish 0 keeps paging enabled; next is handed back as the result
                        // data.
                        hasMore = response.is_finish == 0
                        data = response.next
                        // Runs after beans is assigned inside apply, so every built bean is keyed
                        // in messages with the same scene.
                        beans.forEach {
                            this.messages[it] = "MomentBeanScene"
                        }
                        FrameLogger.logger.log("GameMomentFragment ELITE beans = " + beans.size)
                    }
                )
            }
            GameMomentFragment.ignoreFlag(false)
        }

        /**
         * Reports -1 with the server message and no result, so the caller sees a failed load
         * rather than an empty page.
         */
        override fun onFailure(call: Call<FeedData>, code: Int, msg: String, t: Throwable) {
            FrameLogger.logger.log("GameMomentFragment ELITE error request(-3)")
            callback.onResult(-1, msg, null)
            GameMomentFragment.ignoreFlag(false)
        }

    }

    companion object {
        init {
            // Looks up the string resource once when the class is loaded.
            AppUtils.getString(MomentResourceIds.mine_errmsg)
        }
    }
}

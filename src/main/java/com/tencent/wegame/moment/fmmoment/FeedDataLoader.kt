/*
 * Loads one page of a developer feed for a paged list. load takes the moment context and the
 * exposure reporter from the DsContext, flushes exposure reports on refresh, then posts a
 * DevFeedParam network-only through RetrofitCacheHttp. FeedDataCallback builds beans with the
 * context's feedListBuilder and passes a LoadResult, or an error code, to the list callback. The
 * page cursor goes out as LoadResult.data and is read back as lastData.
 */
package com.tencent.wegame.moment.fmmoment

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.FeedData
import lib.common.list.adapter.core.DsContext
import retrofit2.Call

class FeedDataLoader : DataLoader {

    override fun load(
        ctx: DsContext,
        isRefresh: Boolean,
        clearCache: Boolean,
        lastData: Any?,
        callback: DataLoader.Callback2<DataLoader.LoadResult>
    ) {
        val momentContext =
            ctx.getContextData<MomentContext>(FeedContext.KEY)

        val reporter = ctx.getContextData<ExposeReporter>("moment_key_report")

        // A refresh replaces the list, so exposure for items already shown is reported and flushed
        // first. A gameId that is not a Long is reported as 0.
        if (isRefresh) {
            // 刷新时先上报已加载列表的曝光
            reporter.reportVoteExposure(momentContext.adapter, (ctx.getContextData<Any>("gameId") as? Long) ?: 0L, momentContext.getScene(), 0)
            reporter.flushPending()
        }

        val param = DevFeedParam()
        param.uid = momentContext.uid
        param.game_id = ctx.getContextData("gameId")
        // A refresh, or a lastData that is not a Long (such as null), starts at 0. Otherwise the
        // cursor that a previous reply stored in result.data is sent.
        param.begin = if (isRefresh || lastData !is Long) {
            0
        } else {
            lastData
        }
        val call = CoreContext
            .getRetrofit(ServiceType.PROFILE)
            .create(DevFeedService::class.java)
            .postReq(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, FeedDataCallback(callback, momentContext), FeedData::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    /**
     * 请求结果回调
     */
    class FeedDataCallback(
        private val callback: DataLoader.Callback2<DataLoader.LoadResult>,
        private val momentContext: MomentContext
    ) : ResultListener<FeedData> {

        override fun onSuccess(call: Call<FeedData>, response: FeedData) {
            FrameLogger.MomentLogger.log("DevepMomentFragment time_list = " + response.time_list.size + ", tran_list = " + response.tran_list.size)

            val result = DataLoader.LoadResult()
            result.beans = momentContext.feedListBuilder.buildFeedList(response.time_list, response.tran_list)
            // An is_finish of 0 means more pages remain. Any other value, such as 1, stops paging.
            result.hasMore = response.is_finish == 0
            result.data = response.next
            // Every bean gets the same scene string.
            for (bean in result.beans) {
                result.messages[bean] = "MomentBeanScene"
            }
            FrameLogger.MomentLogger.log("beans = " + result.beans.size)

            callback.onResult(0, "", result)
        }

        override fun onFailure(call: Call<FeedData>, errCode: Int, msg: String, t: Throwable) {
            FrameLogger.MomentLogger.log("DevepMomentFragment error request(-3)")
            // A failure reports code -1 with the server message and no result. Success reports
            // code 0.
            callback.onResult(-1, msg, null)
        }
    }

}

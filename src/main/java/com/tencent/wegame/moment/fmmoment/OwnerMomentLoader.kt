/*
 * Loads pages of one user's moment feed for a list data source. load reads the viewer's
 * MomentContext, the reporter and ownerId from the DsContext, and flushes exposure reports on
 * refresh. It then either answers at once with an empty result when ownerId is 0, or calls
 * fetchFeed with a begin cursor. The response passes through FetchFeedCallback to
 * StateFeedCallback, which turns it into a LoadResult of built feed items, a hasMore flag and the
 * next-page cursor, or into an error or an empty-state message. The companion holds the latest
 * callback, context and uid as shared state, which releaseState clears.
 */
package com.tencent.wegame.moment.fmmoment

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.FeedData
import retrofit2.Call
import com.tencent.privaza.moment.fmmoment.OwnerFeedParam
import com.tencent.privaza.moment.fmmoment.OwnerFeedService

class OwnerMomentLoader : DataLoader {
    companion object {
        /**
         * These are shared by every loader instance, so a newer load overwrites what an earlier
         * one stored.
         */
        private var currentState: MomentContext? = null
        private var currentUid: Long? = null
        /**
         * Looked up once, when the companion is first used, rather than on each request.
         */
        private val mineErrMsg = AppUtils.getString(R.string.mine_errmsg)
        private val ownerErrMsg = AppUtils.getString(R.string.owner_moment_fragment_3)
        private val otherErrMsg = AppUtils.getString(R.string.other_errmsg)

        /**
         * Fetches one page of the owner's feed with NetworkOnly cache mode. resultListener
         * alone receives the response (it reports to its own page).
         */
        fun fetchFeed(uid: Long, dstUid: Long, begin: Long, resultListener: ResultListener<FeedData>) {
            val request = OwnerFeedParam()
            request.uid = uid
            request.dst_uid = dstUid
            request.begin = begin
            val service = CoreContext.getRetrofit(ServiceType.PROFILE)
                    .create(OwnerFeedService::class.java)
            val call = service.postReq(request)

            // Wraps the listener so that responses pass through FetchFeedCallback before reaching
            // it.
            val callback = FetchFeedCallback(resultListener, dstUid)

            // NetworkOnly mode sends each page request to the network.
            RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, callback,
                    FeedData::class.java,
                    RetrofitCacheHttp.cacheKeyFor(call.request(),
                            ""))
        }

        private var callback: DataLoader.Callback2<DataLoader.LoadResult>? = null

        private fun releaseState() {
            callback = null
            currentState = null
        }

        /**
         * Forwards success and failure straight to the wrapped listener.
         */
        class FetchFeedCallback(private val resultListener: ResultListener<FeedData>, private val dstUid: Long)
            : ResultListener<FeedData> {
            override fun onSuccess(call: Call<FeedData>, data: FeedData) {
                resultListener.onSuccess(call, data)
                return

                if (data.result != 0 && data.result != 1) {    //0,1表示成功
                    callback?.onResult(-1, AppUtils.getString(R.string.owner_moment_fragment), null)
                    FrameLogger.MomentLogger.log(AppUtils.getString(R.string.owner_moment_fragment_2))
                    return
                }

                if (data.time_list != null && data.time_list.size != 0) {
                    callback?.let {
                        val result = DataLoader.LoadResult().apply {
                            items = currentState?.feedListBuilder!!.buildFeedList(
                                    data.time_list, data.tran_list
                            )
                            hasMore = if((data?.is_finish ?: 0) ==  0) true else  false;//1表示结束
                            this.data = data.next   //翻页
                            items.forEach {
                                messages[it] = "MomentBeanScene"
                            }
                        }
                        FrameLogger.MomentLogger.log("OwnerMomentFragment beans = ${result.items.size}")
                        it.onResult(0, "", result)
                    }
                } else {
                    callback?.onResult(0, if(currentUid == dstUid) mineErrMsg else otherErrMsg, DataLoader.LoadResult())
                }
            }
            override fun onFailure(call: Call<FeedData>, errCode: Int, errMsg: String, throwable: Throwable) {
                resultListener.onFailure(call, errCode, errMsg, throwable)
            }
        }
    }

    override fun load(ctx: DsContext, refresh: Boolean, loadMore: Boolean, extra: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        // The callback is stored in the companion first, so the shared state reflects the newest
        // request.
        Companion.callback = callback
        val momentContext = ctx.getContextData(FeedContext.KEY) as MomentContext
        val reporter = ctx.getContextData("moment_key_report") as ExposeReporter
        // On refresh, vote exposures for the current adapter, game and scene are reported and
        // pending reports flushed before the new page is requested.
        if (refresh) {
            reporter.reportVoteExposure(momentContext?.adapter,
                ctx.getContextData("gameId") as Long?,
                momentContext.getScene(), 0)
            reporter.flushPending()
        }

        val uid = momentContext.uid

        // ownerId must be present as a Number, or the cast throws.
        val dstUid = (ctx.getContextData("ownerId") as Number).toLong()
        currentState = momentContext
        currentUid = uid
        // A zero owner id has no feed to load: state is released and an empty result with the
        // owner message is returned without any request.
        if (dstUid == 0L) {
            releaseState()
            callback.onResult(0, ownerErrMsg, DataLoader.LoadResult())
            return
        }

        // Paging cursor: a refresh, or an extra that is not a Long, starts from 0; otherwise extra
        // is passed as begin, so an extra of 1700 loads from begin 1700.
        val time = if (refresh || extra !is Long) 0L else extra

        fetchFeed(uid, dstUid, time, StateFeedCallback(callback, uid, dstUid, momentContext))
    }

    /**
     * Carries the request's own callback, ids and context, so its result does not depend on
     * companion state that a later load may replace.
     */
    class StateFeedCallback(

            private val callback: DataLoader.Callback2<DataLoader.LoadResult>,
            private val viewerUid: Long,
            private val ownerUid: Long,
            private val momentContext: MomentContext

    ) : ResultListener<FeedData> {

        override fun onSuccess(call: Call<FeedData>, data: FeedData) {
            // Shared state is cleared first, whatever the outcome.
            OwnerMomentLoader.releaseState()
            // Result codes 0 and 1 count as success; any other code, such as 2, reports error -1
            // with no result.
            if (data.result != 0 && data.result != 1) {    //0,1表示成功
                callback?.onResult(-1, AppUtils.getString(R.string.owner_moment_fragment), null)
                FrameLogger.MomentLogger.log(AppUtils.getString(R.string.owner_moment_fragment_2))
                return
            }

            // A non-empty time_list is built into feed items together with tran_list, and each
            // item is tagged with the MomentBeanScene message.
            if (data.time_list != null && data.time_list.size != 0) {
                val result = DataLoader.LoadResult().apply {
                    items = momentContext.feedListBuilder.buildFeedList(
                            data.time_list, data.tran_list
                    )
                    // An is_finish of 0 or null means more pages exist; 1 ends paging.
                    hasMore = if((data?.is_finish ?: 0) ==  0) true else  false;//1表示结束
                    this.data = data.next   //翻页
                    items.forEach {
                        messages[it] = "MomentBeanScene"
                    }
                }
                FrameLogger.MomentLogger.log("OwnerMomentFragment beans = ${result.items.size}")
                callback?.onResult(0, "", result)
            } else {
                // An empty page is still a success (code 0) with an empty result; the message
                // depends on whether viewers are looking at their own feed or another user's.
                callback?.onResult(0, if(viewerUid == ownerUid) mineErrMsg else otherErrMsg, DataLoader.LoadResult())
            }
        }

        /**
         * Failures pass the server code and message through with a null result.
         */
        override fun onFailure(call: Call<FeedData>, errCode: Int, errMsg: String, throwable: Throwable) {
            OwnerMomentLoader.releaseState()
            callback?.onResult(errCode, errMsg, null)
            FrameLogger.MomentLogger.log("OwnerMomentFragment 请求失败, " + "code = $errCode, msg = $errMsg")
        }
    }
}

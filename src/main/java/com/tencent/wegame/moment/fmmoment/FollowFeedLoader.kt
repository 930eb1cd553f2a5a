/*
 * Pages the follow feed for the current user. Each call posts a request carrying a cursor pair
 * (begin, list_type), turns the reply into feed beans tagged with a scene name, and passes back
 * the next cursor through LoadResult.data. The framework then hands that map back as extra on the
 * next load. A refresh resets the cursor and flushes pending exposure reports, and a user id of 0
 * gets an empty result without any request.
 */
package com.tencent.wegame.moment.fmmoment

import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FollowBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.core.ServiceType

class FollowFeedLoader : DataLoader {
    /**
     * Running total of beans delivered since the last refresh; it is reset on refresh and grows by
     * each page's size.
     */
    private var loadedCount = 0

    override fun load(ctx: DsContext,
                      isRefresh: Boolean,
                      hasMore: Boolean,
                      extra: Any?,
                      callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        val momentContext = ctx.get(FeedContext.KEY) as MomentContext
        val exposeReporter = ctx.get("moment_key_report") as ExposeReporter
        // No logged-in user means there is nothing to follow, so the loader answers at once with
        // code 0 and an empty result.
        if (momentContext.uid == 0L) {
            callback.onResult(0, "", DataLoader.LoadResult())
            return
        }
        val reqParam = FollowFeedParam()
        reqParam.uid = momentContext.uid
        // A refresh starts from the first page; before that, vote exposure for the previous
        // content is reported and queued reports are flushed.
        if (isRefresh) {
            reqParam.list_type = 0
            reqParam.begin = 0
            loadedCount = 0
            exposeReporter.reportVoteExposure(momentContext.adapter, ctx.get("gameId") as Long?, momentContext.getScene(), 0)
            exposeReporter.flushPending()
        } else {
            // For later pages, extra is the map built in onSuccess below, holding the "next" and
            // "list_type" cursor values from the previous response.
            val data = extra as Map<String, Any>
            reqParam.begin = data["next"] as Long
            reqParam.list_type = data["list_type"] as Int
        }
        val followFeedService = CoreContext.getRetrofit(ServiceType.PROFILE).create(FollowFeedService::class.java)
        val followFeedResponseCall = followFeedService.postReq(reqParam)
        val listener = object : ResultListener<FollowFeedResponse> {
            override fun onSuccess(call: retrofit2.Call<FollowFeedResponse>, followFeedResponse: FollowFeedResponse) {
                val feedDataList = momentContext.feedListBuilder.buildFeedList(followFeedResponse.time_list, followFeedResponse.tran_list)
                // An empty first page is reported as success with the follow prompt string as its
                // message, which the list shows as its empty state.
                if (isRefresh && feedDataList.size == 0) {
                    //返回空数据，展示空页面
                    callback.onResult(0, AppUtils.getString(R.string.follow_moment_fragment), DataLoader.LoadResult())
                } else {
                    // The first follow_count entries are flagged with owner status -1 to show the
                    // follow guide. For example, follow_count 5 with only 3 beans gives min(5, 3)
                    // = 3, so indices 0 to 2 are marked and nothing goes out of range.
                    if (followFeedResponse.follow_count > 0 && followFeedResponse.exist_follow != 0) {
                        //从0到count -1展示引导关注
                        val count = Math.min(followFeedResponse.follow_count, feedDataList.size)
                        for (i in 0 until count) {
                            val comp = feedDataList[i]
                            comp.owner_info?.status = -1
                        }
                    }
                    val components = ArrayList<Any>()
                    loadedCount += feedDataList.size
                    components.addAll(feedDataList)
                    val loadResult = DataLoader.LoadResult()
                    loadResult.beans = components
                    // The server signals the last page with a nonzero is_finish.
                    loadResult.hasMore = followFeedResponse.is_finish == 0
                    val map = HashMap<String, Any>()
                    map["next"] = followFeedResponse.next
                    map["list_type"] = followFeedResponse.next_list_type
                    loadResult.data = map
                    // Each bean is mapped to the scene name the list uses to pick its view; beans
                    // of other types get no entry.
                    for (o in loadResult.beans) {
                        if (o is FeedBean) {
                            loadResult.messages[o] = "MomentBeanScene"
                        } else if (o is FollowBean) {
                            loadResult.messages[o] = "FollowRecommendBeanScene"
                        }
                    }
                    callback.onResult(0, "", loadResult)
                }
            }

            override fun onFailure(call: retrofit2.Call<FollowFeedResponse>, errCode: Int, msg: String, t: Throwable) {
                FrameLogger.log("FollowMomentFragment code = $errCode msg = $msg")
                callback.onResult(errCode, msg, null)
            }
        }
        // The request is sent with CacheMode.NetworkOnly, so each page reflects the server's
        // current state.
        RetrofitCacheHttp.requestWithCallback(followFeedResponseCall, CacheMode.NetworkOnly, listener, FollowFeedResponse::class.java, RetrofitCacheHttp.cacheKeyFor(followFeedResponseCall.request(), ""))

        // This event is sent as soon as the request is issued on a refresh with more pages, before
        // any response has arrived.
        if (isRefresh && hasMore) ExposeReporter.reportEventDetail("01004003")
    }

}

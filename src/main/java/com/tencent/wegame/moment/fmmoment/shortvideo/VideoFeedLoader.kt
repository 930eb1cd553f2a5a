/*
 * Pages the short-video feed from the profile service. Each page's parameters are read from the
 * DsContext, and the request is skipped unless the "needfetch" flag is 1. FeedCallback turns the
 * response into feed beans through the MomentContext's list builder, sets the paging fields, and
 * reports failures as code -1 with a message that depends on network availability. Each call of
 * load resets the fetch flag from the context, so the flag holds only for that request.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import foundation.runtime.tools.base.log.LogUtil as LogUtils
import lib.common.list.adapter.core.DsContext
import app.cache.CacheRequest
import app.cache.RequestCallback
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.privaza.framework.common.locale.AppUtils as ResGet
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.models.VideoFeedForm
import retrofit2.Call
import retrofit2.Response

class VideoFeedLoader : DataLoader {

    /**
     * Updated by every load call; a value of 1 is the only one that triggers a network request.
     */
    private var currentNeedFetch = 1
    override fun load(
        ctx: DsContext,
        isRefresh: Boolean,
        useCache: Boolean,
        startIndex: Any?,
        callback: DataLoader.Callback2<DataLoader.LoadResult?>
    ) {
        val momentContext = ctx.getContextData<MomentContext>(FeedContext.KEY)
        val request = UgcVideoFeedRequest()
        currentNeedFetch = ctx.getContextData("needfetch")
        val vid: String = ctx.getContextData("vid")
        val videoUrl: String = ctx.getContextData("videourl")
        request.tgpid = ctx.getContextData("user_id")
        request.game_id = ctx.getContextData("game_id")
        request.iid = ctx.getContextData("iid")
        // A refresh always restarts from "0"; otherwise the startIndex handed in by the caller is
        // sent as text.
        request.start_index = if (!isRefresh) startIndex.toString() else "0"
        request.size = 10
        if (currentNeedFetch == 1) {
            LogUtils.log("tamsin", "videoFeedRequest:" + request.toString())
            val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(UgcVideoFeedService::class.java)
                .postReq(request)
            CacheRequest.request(call, FeedCallback(callback, momentContext))
        } else {
            // When fetching is off, an empty result with code 0 is returned at once and no request
            // is made.
            callback.onResult(0, "", DataLoader.LoadResult())
        }
    }

    private class FeedCallback(
        private val callback: DataLoader.Callback2<DataLoader.LoadResult?>,
        private val momentContext: MomentContext
    ) : RequestCallback<VideoFeedForm> {
        override fun onSuccess(call: Call<VideoFeedForm>?, response: Response<VideoFeedForm>?) {
            val feedForm = response?.body()
            // A missing body or a missing time_list is treated as an error, even when the HTTP
            // call itself succeeded.
            if (feedForm?.time_list != null) {
                val loadResult = DataLoader.LoadResult()
                loadResult.beans = momentContext.feedListBuilder.buildFeedList(
                    feedForm.time_list, feedForm.tran_list, false
                )
                // A null is_end counts as having more pages; only an explicit true ends paging.
                loadResult.hasMore = feedForm.is_end != true
                // The server's next_index is stored as the result's data, alongside the beans
                // built from this page.
                loadResult.data = feedForm.next_index
                LogUtils.log("tamsin", "videoFeedRequest hasNext:" + loadResult.hasMore)
                // Each bean is tagged "ShortVideo" in the result's message map.
                for (item in loadResult.beans) {
                    loadResult.messages[item] = "ShortVideo"
                }
                callback.onResult(0, "", loadResult)
            } else {
                // The protocol message is replaced by the no-network message when no connection is
                // available.
                var msg = R.string.ugc_video_list_protocol
                if (!NetworkUtils.isNetworkAvailable(ContextHolder.getApplicationContext())) {
                    msg = R.string.no_net_work_2
                }
                callback.onResult(-1, ResGet.getString(msg), null)
            }
        }

        override fun onFailure(call: Call<VideoFeedForm>?, e: Throwable?) {
            // Transport failures use a separate protocol string, but the same no-network override
            // applies.
            var msg = R.string.ugc_video_list_protocol_1
            if (!NetworkUtils.isNetworkAvailable(ContextHolder.getApplicationContext())) {
                msg = R.string.no_net_work_2
            }
            callback.onResult(-1, ResGet.getString(msg), null)
        }
    }

    companion object
}

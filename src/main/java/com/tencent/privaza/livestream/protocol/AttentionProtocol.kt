package com.tencent.privaza.livestream.protocol

import android.content.Context
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.DialogBuilder
import retrofit2.Call

/**
 * Following an anchor from a list cell: the follow request (AttentionOptProtocol) and the question
 * asked before an unfollow, as LiveAttentionHolder asks it.
 */
object AttentionProtocol {

    /** Follows (or unfollows) the anchor of liveId; the callback hears the answer's code and message. */
    fun setFollow(tabFragmentName: String, liveId: Long, follow: Boolean, callback: DataLoader.Callback2<Boolean>) {
        val logger = Logger("live", tabFragmentName)
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(AttentionOptProtocol::class.java)
            .set(AttentionOptParam(liveId.toString()).opt(follow))
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<RecommendOptResponse> {
            override fun onFailure(call: Call<RecommendOptResponse>, code: Int, msg: String, t: Throwable) {
                logger.error("[setFollow] liveId=$liveId follow=$follow failed: $code($msg)")
                callback.onResult(code, AppUtils.getString(LivestreamStringIds.live_stream_attention_holder_2), null)
            }

            override fun onSuccess(call: Call<RecommendOptResponse>, response: RecommendOptResponse) {
                callback.onResult(response.result, response.msg.takeIf { response.result != 0 && it.isNotEmpty() }
                    ?: AppUtils.getString(LivestreamStringIds.live_stream_attention_holder_2), response.result == 0)
            }
        }, RecommendOptResponse::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    /** Asks whether to unfollow; onConfirm runs only when the person confirms. */
    fun confirmUnfollow(context: Context, onConfirm: () -> Unit) {
        DialogBuilder(context)
            .setMessage(AppUtils.getString(LivestreamStringIds.live_stream_attention_holder))
            .setPositiveButton(AppUtils.getString(LivestreamStringIds.ok)) { _, _ -> onConfirm() }
            .setNegativeButton(AppUtils.getString(LivestreamStringIds.live_stream_attention_holder_1)) { _, _ -> }
            .show()
    }
}

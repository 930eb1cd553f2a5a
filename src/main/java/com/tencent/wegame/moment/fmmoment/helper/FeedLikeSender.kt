/*
 * Sends a like or unlike for a feed item and reports the outcome to a MomentCallback. sendLike
 * checks the item id and a user id read from params, fills a FeedLikeParam and serializes it to
 * JSON. It then issues the request through CacheRequest. The nested FeedLikeCallback turns the
 * response into onResult, or into onError(-1) when data is missing or the call fails. Every local
 * failure is reported as -1; only the server's own result carries other codes.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.text.TextUtils
import app.cache.CacheRequest
import app.cache.RequestCallback
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.moment.like.MomentCallback
import com.tencent.wegame.framework.moment.like.MomentFeed
import com.tencent.wegame.moment.fmmoment.proto.FeedLikeData
import com.tencent.wegame.moment.fmmoment.proto.FeedLikeParam
import com.tencent.wegame.moment.fmmoment.proto.FeedLikeService
import com.tencent.wegame.moment.util.JsonUtils

internal class FeedLikeSender : MomentFeed {

    override fun sendLike(iid: String?, like: Boolean, params: Map<String, Any?>?, callback: MomentCallback) {

        if (params == null) {
            callback.onError(-1)
            return
        }

        // userId may arrive as a String or a Long. "123" parses to 123, while an unparsable string
        // such as "abc" gives 0. Any other type, an Int included, also gives 0, and the check
        // below rejects it.
        val userId = if (params["userId"] is String) {
            params["userId"].toString().toLongOrNull() ?: 0L
        } else {
            params["userId"] as? Long ?: 0L
        }

        if (TextUtils.isEmpty(iid) || userId == 0L) {
            callback.onError(-1)
            return
        }

        val param = FeedLikeParam()
        // iid is known to be non-empty after the check above, so the !! cannot throw.
        param.iid = iid!!
        param.uid = userId
        // like maps to optype 1 and unlike to optype 2.
        param.optype = if(like) 1 else 2
        val json = JsonUtils.instance.toJson(param)

        val call = CoreContext.getRetrofit(ServiceType.PROFILE2)
            .create(FeedLikeService::class.java).get(json)
        CacheRequest.request(call, FeedLikeCallback(callback))
    }

    private class FeedLikeCallback(private val callback: MomentCallback) : RequestCallback<DataWrap<FeedLikeData>> {

        override fun onSuccess(call: retrofit2.Call<DataWrap<FeedLikeData>>, response: retrofit2.Response<DataWrap<FeedLikeData>>) {
            // A missing body or missing data is reported as an error instead of a result.
            val data = response.body()?.data ?: run {
                callback.onError(-1)
                return
            }
            // The server's result code and errmsg go to the callback as they are.
            callback.onResult(data.result, data.errmsg)
        }

        override fun onFailure(call: retrofit2.Call<DataWrap<FeedLikeData>>, throwable: Throwable) {
            callback.onError(-1)
        }
    }
}

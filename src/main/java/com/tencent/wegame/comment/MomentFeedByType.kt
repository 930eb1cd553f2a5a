/*
 * Sends a like or unlike of one comment to the comment service and reports the server's result
 * code through the MomentCallback. sendLike checks the ids, reads the optional params, builds the
 * COMMENT_LIST call and runs it through CacheRequest.
 */
package com.tencent.wegame.comment

import app.cache.CacheRequest
import app.cache.RequestCallback
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.moment.like.MomentCallback
import com.tencent.wegame.framework.moment.like.MomentFeed
import retrofit2.Call
import retrofit2.Response

/**
 * Sends likes of comments of one app type (the comment service's appid): iid is the topic, the
 * params name the comment ("commentId"), whether the liker owns the topic ("topicOwner") and the game.
 */
class MomentFeedByType(private val appId: Int) : MomentFeed {
    override fun sendLike(iid: String?, like: Boolean, params: Map<String, Any?>?, callback: MomentCallback) {
        val commentId = params?.get("commentId")?.toString()
        // A missing topic or comment id (params null included) ends with -1 at once, before any
        // request.
        if (iid.isNullOrEmpty() || commentId.isNullOrEmpty()) {
            callback.onError(-1)
            return
        }
        // Only a Number counts here; a string such as "1" falls back to 0.
        val topicOwner = (params["topicOwner"] as? Number)?.toInt() ?: 0
        // Numbers and numeric strings both parse: "1234" gives 1234, "abc" gives 0.
        val gameId = params["gameId"]?.toString()?.toIntOrNull() ?: 0
        val call = CoreContext.getRetrofit(ServiceType.COMMENT_LIST).create(RemarkRecordService::class.java)
            .setCommentRemarkRecord(appId, iid, commentId, if (like) 1 else 0, topicOwner, gameId)
        CacheRequest.request(call, object : RequestCallback<DataWrap<PostCommentRemarkRecordResponse>> {
            override fun onSuccess(call: Call<DataWrap<PostCommentRemarkRecordResponse>>, response: Response<DataWrap<PostCommentRemarkRecordResponse>>) {
                // A reply without body or result reports -1, like a failed request.
                callback.onResult(response.body()?.result ?: -1)
            }

            override fun onFailure(call: Call<DataWrap<PostCommentRemarkRecordResponse>>, t: Throwable) {
                callback.onError(-1)
            }
        })
    }
}

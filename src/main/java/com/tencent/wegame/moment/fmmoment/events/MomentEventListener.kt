/*
 * Passes feed events to a RecyclerView adapter, and FeedAdapterHelper does the actual item
 * updates. Events arrive through topic subscriptions and through MomentLikeManager praise
 * callbacks. Call register before updates are expected and pair it with unregister, otherwise both
 * singletons keep holding this listener and its adapter.
 */
package com.tencent.wegame.moment.fmmoment.events

import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.moment.like.MomentPraiseListener
import com.tencent.wegame.main.commont_api.CommentItem
import com.tencent.wegame.moment.fmmoment.helper.FeedAdapterHelper
import org.greenrobot.eventbus.ThreadMode

class MomentEventListener(private val adapter: RecyclerView.Adapter<*>) : MomentPraiseListener {

    fun register() {
        EventBus.getInstance().register(this)
        // Subscribes only to praise events "1" and "2", the two codes onPraiseUpdate handles.
        MomentLikeManager.getInstance().addListener(this, listOf("1", "2"))
    }

    fun unregister() {
        EventBus.getInstance().unregister(this)
        MomentLikeManager.getInstance().removeListener(this)
    }


    @Subscribe(topic = "MomentCommentEventEx")
    fun onCommentEvent(data: Map<String, Any>) {
        FeedAdapterHelper.updateCommentCount(adapter, data)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commentEvent: CommentItem) {
        // Example: commentCount 2 with replyCount 2 removes the hot comment, while commentCount 3
        // with replyCount 2 changes nothing.
        if ((commentEvent.commentCount == 1 || commentEvent.commentCount == 2) && commentEvent.replyCount == 2) {
            FeedAdapterHelper.removeHotComment(adapter, commentEvent.iid, commentEvent.commentInfo.commentId)
        }
    }


    @Subscribe(topic = "MomentFeedDelete")
    fun onFeedDelete(data: Map<String, Any>) {
        FeedAdapterHelper.removeFeedItem(adapter, data)
    }

    @Subscribe(topic = "VoteStateChanged")
    fun onVoteStateChanged(data: Map<String, Any>) {
        FeedAdapterHelper.updateVoteItem(adapter, data)
    }

    override fun onPraiseUpdate(flag: Boolean, event: String, id: String, isLiked: Boolean, count: Int, map: MutableMap<String, Any>?) {
        if (event == "1") {
            FeedAdapterHelper.updateLikeState(adapter, id, if (isLiked) 0 else 1, count)
        } else if (event == "2") {
            // Without the extra map there is no comment id to look up, so the update is skipped.
            map ?: return

            val commentId = (map["commentId"] as? String) ?: ""
            FeedAdapterHelper.updateCommentLikeState(adapter, id, commentId, if (isLiked) 1 else 0, count)
        }
    }

}

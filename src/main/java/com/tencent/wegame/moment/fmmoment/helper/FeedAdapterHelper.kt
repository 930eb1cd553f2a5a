/*
 * Applies in-place changes to feed items already shown in a DsAdapterBase list: like states,
 * comment counts, vote results and removals. Each public method returns quietly unless the adapter
 * is a DsAdapterBase and findFeedPosition finds an item whose FeedBean has the given iid. It then
 * changes that bean and calls notifyItemChanged, passing a FeedUpdate payload where only part of
 * the row needs rebinding. Comment updates go through findHotComment, so they only ever touch the
 * first hot comment of a feed.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.DsAdapterBase
import com.tencent.wegame.framework.moment.model.FeedUpdate
import com.tencent.wegame.moment.fmmoment.models.CommentForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.privaza.service.business.bean.VoteCardPublishedBean
import kotlin.math.max

object FeedAdapterHelper {

    @JvmStatic
    fun updateLikeState(adapter: RecyclerView.Adapter<*>, targetIid: String, canGreat: Int, greatNum: Int) {
        if (adapter !is DsAdapterBase) {
            return
        }
        // Positions run from 0 to getItemCount() - 1, and the first match wins if two items share
        // an iid.
        val pos = findFeedPosition(adapter, targetIid)
        if (pos < 0) {
            return
        }

        adapter.getItem(pos).let {
            (it as? BaseRecyclerAdapter<*>)?.let {
                val feedBean = it.getBean() as? FeedBean
                feedBean?.let { bean ->
                    bean.can_great = canGreat
                    bean.great_num = greatNum
                    adapter.notifyItemChanged(pos, FeedUpdate("MomentLikeEventEx"))
                }
            }
        }
    }

    @JvmStatic
    fun removeFeedItem(adapter: RecyclerView.Adapter<*>, data: Map<String, *>) {
        if (adapter !is DsAdapterBase) {
            return
        }
        // data must hold a String under "iid", because the hard cast throws otherwise, whereas
        // updateVoteItem simply returns.
        val iid = data["iid"] as String
        val pos = findFeedPosition(adapter, iid)
        if (pos < 0) {
            return
        }
        adapter.getItem(pos).let {
            (it as? BaseRecyclerAdapter<*>)?.let {
                val feedBean = it.getBean() as? FeedBean
                // For example, with 2 header items and the feed at position 5, removeItem receives
                // 3.
                feedBean?.let { bean ->
                    // the removal index does not count the header items
                    adapter.removeItem(pos - adapter.getHeaderItems().size)
                }
            }
        }
    }

    @JvmStatic
    fun updateVoteItem(adapter: RecyclerView.Adapter<*>, data: Map<String, *>) {
        if (adapter !is DsAdapterBase) {
            return
        }
        val iid = data["iid"] as? String ?: return
        val votePosData = data["vote"] as? VoteCardPublishedBean ?: return
        val voteIdx = data["vote_idx"] as? Int ?: return
        val pos = findFeedPosition(adapter, iid)
        if (pos < 0) {
            return
        }
        val feed = (adapter.getItem(pos) as? BaseRecyclerAdapter<*>)?.getBean() as? FeedBean ?: return
        // The vote list must reach voteIdx, so voteIdx 2 needs at least 3 votes; a shorter or
        // missing list ends the call.
        val votes = feed.vote_set_info?.votes?.takeIf { it.size > voteIdx } ?: return
        votes[voteIdx].merge(votePosData)
        // No payload is passed, so the whole row rebinds.
        adapter.notifyItemChanged(pos)
    }

    @JvmStatic
    fun updateCommentLikeState(adapter: RecyclerView.Adapter<*>, targetIid: String, commentId: String, canGreat: Int, greatNum: Int) {
        if (adapter !is DsAdapterBase) {
            return
        }
        val pos = findFeedPosition(adapter, targetIid)
        if (pos < 0) {
            return
        }

        adapter.getItem(pos).let {
            (it as? BaseRecyclerAdapter<*>)?.let {
                val feedBean = it.getBean() as? FeedBean
                // Only a matching first hot comment is changed: totalup takes greatNum and
                // user_remark takes canGreat.
                feedBean?.let { bean ->
                    findHotComment(bean, commentId)?.let { comment ->
                        comment.totalup = greatNum
                        comment.user_remark = canGreat
                        adapter.notifyItemChanged(pos, FeedUpdate("MomentCommentLikeEventEx"))
                    }
                }
            }
        }
    }

    @JvmStatic
    fun updateCommentCount(adapter: RecyclerView.Adapter<*>, data: Map<String, *>) {
        if (adapter !is DsAdapterBase) {
            return
        }
        val iid = data["iid"] as String
        // Only optype "1" counts as an added comment; any other value, including a missing key,
        // leads to a decrement. A non-numeric string makes toInt throw.
        val optype = (data["optype"] as? String)?.toInt() ?: 0
        val pos = findFeedPosition(adapter, iid)
        if (pos < 0) {
            return
        }
        adapter.getItem(pos).let {
            (it as? BaseRecyclerAdapter<*>)?.let {
                val feedBean = it.getBean() as? FeedBean
                feedBean?.let { bean ->
                    val update = FeedUpdate("MomentCommentEventEx")
                    // Example: comm_num 4 becomes 5 for optype 1 and 3 otherwise; unlike
                    // removeHotComment, no floor at 0 is applied here.
                    if (optype == 1)
                        bean.comm_num = bean.comm_num + 1
                    else
                        bean.comm_num = bean.comm_num - 1
                    adapter.notifyItemChanged(pos, update)
                }
            }
        }
    }

    @JvmStatic
    fun removeHotComment(adapter: RecyclerView.Adapter<*>, feedId: String, commentId: String) {
        if (adapter !is DsAdapterBase) {
            return
        }
        val pos = findFeedPosition(adapter, feedId)
        if (pos < 0) {
            return
        }
        adapter.getItem(pos).let {
            (it as? BaseRecyclerAdapter<*>)?.let {
                val feedBean = it.getBean() as? FeedBean
                // The return inside the inline let exits removeHotComment when the first hot
                // comment does not match. On a match the whole hot list is cleared and the count
                // drops by one but never below 0, so a count of 0 stays 0.
                feedBean?.let { bean ->
                    findHotComment(bean, commentId) ?: return
                    bean.hot_comment_list = null
                    bean.comm_num = max(bean.comm_num - 1, 0)
                    adapter.notifyItemChanged(pos)
                }
            }
        }
    }

    private fun findFeedPosition(adapter: DsAdapterBase, feedId: String): Int {
        val count = adapter.getItemCount()
        // Items that are not a BaseRecyclerAdapter, or whose bean is not a FeedBean, are skipped;
        // -1 means no item matched.
        for (idx in 0 until count) {
            val it = adapter.getItem(idx)
            with(it as? BaseRecyclerAdapter<*>) {
                val feedBean = this@with?.getBean() as? FeedBean
                feedBean?.let { bean ->
                    if (TextUtils.equals(feedId, bean.iid)) {
                        return idx
                    }
                }
            }
        }
        return -1
    }

    private fun findHotComment(feedBean: FeedBean, commentId: String): CommentForm? {
        // A null or empty hot comment list yields null; otherwise only element 0 is compared by
        // id.
        if ((feedBean.hot_comment_list?.size ?: 0) <= 0) {
            return null
        }
        return feedBean.hot_comment_list?.get(0)?.takeIf { it.id == commentId }
    }
}

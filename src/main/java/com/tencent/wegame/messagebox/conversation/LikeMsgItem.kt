/*
 * Binds one like notification into a row that reuses the comment-message layout. The row shows the
 * users who liked, the text of the liked comment and the liked feed. Exactly one liker fills the
 * single-user block; any other count fills the multi-user block together with a total. Tapping the
 * comment text opens the comment scheme, and tapping the row opens the feed scheme. Every open and
 * every helper callback is reported with MessageBoxReporter.reportEntryExpose.
 */
package com.tencent.wegame.messagebox.conversation

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.messagebox.LayoutIds
import com.tencent.wegame.messagebox.MessageBoxReporter
import com.tencent.privaza.ViewIds
import com.tencent.wegame.messagebox.bean.LikeMsg
import com.tencent.wegame.messagebox.bean.feed.AppMsgTypeMapper
import com.tencent.wegame.messagebox.conversation.helper.FeedItemBinder
import com.tencent.wegame.messagebox.conversation.helper.UserInfoBinder
import com.tencent.wegame.core.utils.CollectionUtils as ListUtils
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

internal class LikeMsgItem(context: Context, private val likeMsg: LikeMsg) : BaseRecyclerAdapter<LikeMsg>(context, likeMsg) {

    override fun getLayoutId(): Int {
        return LayoutIds.item_comment_msg
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        bindUsers(viewHolder)

        val commentView = viewHolder.findViewById<TextView>(ViewIds.comment_text)
        val commentInfo = likeMsg.commentInfo
        // If commentInfo is null, the text is set to "" so a reused view does not show an earlier
        // row's comment.
        val comment = commentInfo?.comment_content ?: ""
        commentView.text = comment

        commentView.setOnClickListener {
            val commentInfo = likeMsg.commentInfo
            val scheme = commentInfo?.comment_scheme ?: ""
            // An empty or missing comment_scheme makes the tap do nothing. A non-empty one casts
            // context to Activity, which throws for any other kind of Context.
            if (!TextUtils.isEmpty(scheme)) {
                OpenSDK.peekInstance().handle(context as Activity, scheme)
                MessageBoxReporter.reportEntryExpose(context, scheme)
            }
        }

        FeedItemBinder.bind(context, viewHolder, likeMsg.feedInfo, AppMsgTypeMapper.isSupportedFeed(likeMsg.appid, likeMsg.msgsubtype)) { scheme ->
            MessageBoxReporter.reportEntryExpose(context, scheme)
        }

        // The feed scheme is read once when the row is bound. If it is empty, a row tap does
        // nothing.
        val scheme = likeMsg.feedInfo?.feed_scheme ?: ""
        viewHolder.itemView.setOnClickListener {
            if (!TextUtils.isEmpty(scheme)) {
                OpenSDK.peekInstance().handle(context as Activity, scheme)
                MessageBoxReporter.reportEntryExpose(context, scheme)
            }
        }
    }

    private fun bindUsers(viewHolder: ViewHolder) {
        val feedScheme = likeMsg.feedInfo?.feed_scheme?: ""

        // Only a list of exactly one user selects the single-user block. An empty list, like a
        // list of two or more, goes to the multi-user block. Both blocks' visibilities are set in
        // each branch so a reused view shows only one of them.
        if (likeMsg.userList.size == 1) {
            viewHolder.findViewById<View>(ViewIds.msg_user_info).visibility = View.VISIBLE
            viewHolder.findViewById<View>(ViewIds.msg_users_info).visibility = View.GONE

            UserInfoBinder.bindUser(context, viewHolder, if (ListUtils.isEmpty(likeMsg.userList)) null else likeMsg.userList[0], likeMsg.timestamp, likeMsg.nowtime) { scheme ->
                MessageBoxReporter.reportEntryExpose(context, scheme)
            }
        } else {
            viewHolder.findViewById<View>(ViewIds.msg_user_info).visibility = View.GONE
            viewHolder.findViewById<View>(ViewIds.msg_users_info).visibility = View.VISIBLE

            // Unlike the single-user binder, this call also gets userTotal and the feed scheme
            // along with the list.
            UserInfoBinder.bindUserList(context, viewHolder, likeMsg.userList, likeMsg.userTotal, likeMsg.timestamp, likeMsg.nowtime, feedScheme) { scheme ->
                MessageBoxReporter.reportEntryExpose(context, scheme)
            }
        }
    }

}

/*
 * Binds one comment notification into a list row built from the item_comment_msg layout. It fills
 * three parts: the sender with the time, the comment text, and the feed that was commented on. A
 * helper binds each part, and each helper reports a tapped scheme through
 * MessageBoxReporter.reportEntryClick. Spans are used for the comment only when its state is 0;
 * otherwise the prompt text is shown. Tapping the row opens the feed scheme through OpenSDK when
 * that scheme is not empty.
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
import com.tencent.wegame.messagebox.bean.CommentMsg
import com.tencent.wegame.messagebox.bean.feed.AppMsgTypeMapper
import com.tencent.wegame.messagebox.conversation.helper.CommentSpannelHelper
import com.tencent.wegame.messagebox.conversation.helper.FeedItemBinder
import com.tencent.wegame.messagebox.conversation.helper.UserInfoBinder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

internal class CommentMsgItem(context: Context, private val commentMsg: CommentMsg) : BaseRecyclerAdapter<CommentMsg>(context, commentMsg) {

    override fun getLayoutId(): Int {
        return LayoutIds.item_comment_msg
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // A missing feedInfo or feed_scheme gives "", and the row click listener below treats that
        // as nothing to open.
        val feedScheme = commentMsg.feedInfo?.feed_scheme?: ""

        UserInfoBinder.bindUser(context, viewHolder, commentMsg.userInfo, commentMsg.timestamp, commentMsg.nowtime) { scheme ->
            MessageBoxReporter.reportEntryClick(context, scheme)
        }

        val commentView = viewHolder.findViewById<TextView>(ViewIds.comment_text)
        val commentInfo = commentMsg.commentInfo
        // Only comment_state 0 gets span rendering. Any other state, or a null commentInfo, goes
        // to the prompt branch.
        if (commentInfo != null && commentInfo.comment_state == 0) {
            CommentSpannelHelper.bindComment(commentInfo, commentView) { scheme ->
                MessageBoxReporter.reportEntryClick(context, scheme)
            }
        } else {
            // If commentInfo is null the text is set to null and the view shows nothing. The no-op
            // listener replaces any listener a reused view kept from an earlier bind.
            commentView.text = commentInfo?.comment_prompt
            commentView.setOnClickListener(NoOpClickListener)
        }

        FeedItemBinder.bind(context, viewHolder, commentMsg.feedInfo, AppMsgTypeMapper.isSupportedType(commentMsg.appid, commentMsg.msgsubtype)) { scheme ->
            MessageBoxReporter.reportEntryClick(context, scheme)
        }

        viewHolder.itemView.setOnClickListener {
            if (!TextUtils.isEmpty(feedScheme)) {
                // The context is cast to Activity, so a tap throws if this item was built with any
                // other kind of Context.
                OpenSDK.peekInstance().handle(context as Activity, feedScheme)
                MessageBoxReporter.reportEntryClick(context, feedScheme)
            }
        }
    }

    /**
     * It holds no state, so one shared instance serves every row that falls into the prompt
     * branch.
     */
    internal object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

}

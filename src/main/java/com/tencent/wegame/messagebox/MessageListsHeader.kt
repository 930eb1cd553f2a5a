/*
 * Binds the header row: on each bind, three view ids are paired with their list pages, and each
 * gets a click listener that starts its page from the item's context.
 */
package com.tencent.wegame.messagebox

import android.content.Context
import android.content.Intent
import android.view.View
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

/** The conversation list's header: the entries that open the comment, new fan and like message lists. */
internal class MessageListsHeader(context: Context) : DsItem(context) {
    override fun getLayoutId(): Int = R.layout.msgbox_header

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Listeners are set again on every bind, which replaces the ones left on a recycled
        // holder.
        mapOf(R.id.msgbox_comment_text to CommentMsgListActivity::class.java, R.id.msgbox_fans_text to FansMsgListActivity::class.java,
            R.id.msgbox_like_text to LikeMsgListActivity::class.java).forEach { (id, page) ->
            holder.findViewById<View>(id).setOnClickListener { context.startActivity(Intent(context, page)) }
        }
    }
}

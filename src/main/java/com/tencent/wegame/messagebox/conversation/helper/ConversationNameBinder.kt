/*
 * Sets a conversation row's name from SuperConversation.name. The unread badge shows only for a
 * count above 0, and the count text is written either way, so 5 gives a visible "5".
 */
package com.tencent.wegame.messagebox.conversation.helper

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.privaza.ViewIds
import com.tencent.wg.im.conversation.entity.SuperConversation
import lib.common.list.adapter.core.ViewHolder

/** Binds a conversation row's name and its unread count (hidden when none are unread). */
internal object ConversationNameBinder {
    fun bindViewHolder(context: Context, conversation: SuperConversation, viewHolder: ViewHolder) {
        viewHolder.findViewById<TextView>(ViewIds.name).text = conversation.name
        val unread = viewHolder.findViewById<TextView>(ViewIds.unread_count)
        unread.visibility = if (conversation.unReadNum > 0) View.VISIBLE else View.GONE
        unread.text = conversation.unReadNum.toString()
    }
}

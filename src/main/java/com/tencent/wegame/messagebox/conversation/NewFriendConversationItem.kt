/*
 * Binds a MsgConversation to the shared conversation row layout. A tap builds the new-friend page
 * URI from the scheme and host string resources and hands it to OpenSDK.
 */
package com.tencent.wegame.messagebox.conversation

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.privaza.ViewIds
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.messagebox.LayoutIds
import com.tencent.wegame.messagebox.R
import com.tencent.wegame.messagebox.bean.MsgConversation
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/** The new-friend row of the conversation list: the waiting requests' count; a tap opens the new-friend list. */
internal class NewFriendConversationItem(context: Context, bean: MsgConversation) : BaseRecyclerAdapter<MsgConversation>(context, bean) {
    override fun getLayoutId(): Int = LayoutIds.layout_conversation_item

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.findViewById<TextView>(ViewIds.name).text = bean.name
        val unread = viewHolder.findViewById<TextView>(ViewIds.unread_count)
        // A count of 0 or below hides the badge: 3 shows "3", and 0 hides it. The text is set
        // either way.
        unread.visibility = if (bean.unReadNum > 0) View.VISIBLE else View.GONE
        unread.text = bean.unReadNum.toString()
    }

    override fun onClick() {
        // The URI is the page scheme, then "://", then the new-friend host, with no query; it is
        // built again on every tap.
        OpenSDK.peekInstance().handle(context, "${context.getString(R.string.app_page_scheme)}://${context.getString(R.string.host_im_new_friend)}")
    }
}

/*
 * Binds a MsgItemConversation to the shared conversation row layout: its name and the latest
 * notification's text. A tap opens the system notifications page through OpenSDK.
 */
package com.tencent.wegame.messagebox.conversation

import android.content.Context
import android.widget.TextView
import com.tencent.privaza.ViewIds
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.messagebox.LayoutIds
import com.tencent.wegame.messagebox.R
import com.tencent.wegame.messagebox.bean.MsgItemConversation
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/** The system-notification row of the conversation list: its title and the latest notification's text; a tap opens the notifications. */
internal class SystemConversationItem(context: Context, bean: MsgItemConversation) : BaseRecyclerAdapter<MsgItemConversation>(context, bean) {
    override fun getLayoutId(): Int = LayoutIds.layout_conversation_item

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.findViewById<TextView>(ViewIds.name).text = bean.name
        // A missing lastMsg writes an empty line, so a recycled row does not keep the previous
        // row's text.
        viewHolder.findViewById<TextView>(ViewIds.desc).text = bean.lastMsg?.jsonmsg ?: ""
    }

    override fun onClick() {
        // The URI has no query: the app page scheme, then "://", then the system message host,
        // both read from string resources.
        OpenSDK.peekInstance().handle(context, "${context.getString(R.string.app_page_scheme)}://${context.getString(R.string.host_system_msg)}")
    }
}

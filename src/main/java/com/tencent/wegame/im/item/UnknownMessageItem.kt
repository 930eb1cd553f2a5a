/*
 * Gives any message type without its own item a fallback body that uses a fixed layout and binds
 * no data. Both body hooks are left empty, so the fallback is static and the shared message frame
 * still draws around it.
 */
package com.tencent.wegame.im.item

import android.content.Context
import android.view.View
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.im.R
import com.tencent.privaza.service.business.im.bean.ChatMessage

internal class UnknownMessageItem(context: Context, bean: ChatMessage) :
    ChatUserMsgItem<ChatMessage>(context, bean) {

    override fun bindBody(viewHolder: ViewHolder) {
        // ignore
    }

    override fun getBodyLayoutId(): Int = R.layout.layout_im_chatroom_msg_body_unrecognized

    override fun bindBodyView(bodyContainerView: View) {
        // ignore
    }
}

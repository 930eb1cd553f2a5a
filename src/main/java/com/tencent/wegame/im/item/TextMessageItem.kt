/*
 * Shows a plain text message body. The face service turns the raw text into text with emoji and
 * sets it on the view. The bubble background depends on whether the current user sent the message.
 * bindBodyView adds no behavior for text.
 */
package com.tencent.wegame.im.item

import android.content.Context
import android.view.View
import android.widget.TextView
import app.service.ServiceManager
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.wegame.im.R
import com.tencent.privaza.service.business.im.bean.TextMessage
import org.jetbrains.anko.backgroundResource

internal class TextMessageItem(context: Context, bean: TextMessage) :
    ChatUserMsgItem<TextMessage>(context, bean) {

    override fun bindBody(viewHolder: ViewHolder) {
        val contentView = viewHolder.findViewById<TextView>(R.id.text_view)
        // The face service is looked up on every bind, not cached on the item.
        val faceClient = ServiceManager.getService(FaceServiceProtocol::class.java)
        faceClient.setEmojiText(context, contentView, bean.text)
        // Own messages and others' messages get different bubble drawables, reset on each bind so
        // reused views never keep the wrong side.
        contentView.backgroundResource =
            if (bean.sendBySelf)
                R.drawable.im_chatroom_message_bubble_self
            else
                R.drawable.im_chatroom_message_bubble_other
    }

    override fun getBodyLayoutId(): Int = R.layout.layout_im_chatroom_msg_body_text

    override fun bindBodyView(bodyContainerView: View) {
    }
}

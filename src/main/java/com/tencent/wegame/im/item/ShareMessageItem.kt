/*
 * Shows a shared-content card as a message body and opens the share's jump intent from
 * bindBodyView. Binding passes the text, picture URL, source logo URL and source name to the share
 * view in one call.
 */
package com.tencent.wegame.im.item

import android.content.Context
import android.view.View
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.im.R
import com.tencent.wegame.im.view.IMShareMessageView
import com.tencent.privaza.service.business.im.bean.ShareMessage

internal class ShareMessageItem(context: Context, bean: ShareMessage) : ChatUserMsgItem<ShareMessage>(context, bean) {

    override fun bindBody(viewHolder: ViewHolder) {
        val shareView: IMShareMessageView = viewHolder.findViewById(R.id.share_view)
        shareView.setShareMessage(bean.shareText, bean.sharePicUrl, bean.sourceLogoPicUrl, bean.sourceName)
    }

    override fun getBodyLayoutId(): Int = R.layout.layout_im_chatroom_msg_body_share

    override fun bindBodyView(bodyContainerView: View) {
        // Opens the share on every call; nothing is stored on the view.
        OpenSDK.peekInstance().handle(context, bean.jumpIntent)
    }
}

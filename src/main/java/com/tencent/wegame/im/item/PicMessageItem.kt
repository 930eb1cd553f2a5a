/*
 * Shows an image message body inside the shared chat user message frame. When an uploaded small
 * picture URL exists it is drawn at its stored dimensions; otherwise the local original file is
 * shown, as for a picture still being sent. The picture view draws its own progress indicator
 * while the send is pending, so the separate pending spinner is always hidden. On bindBodyView,
 * the original picture address and the displayed ImageView go to an optional viewer read from the
 * item properties.
 */
package com.tencent.wegame.im.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.im.Property
import com.tencent.wegame.im.R
import com.tencent.wegame.im.view.IMImageMessageView
import com.tencent.privaza.service.business.im.bean.PicMessage
import com.tencent.privaza.service.business.im.bean.SendState

internal class PicMessageItem(context: Context, bean: PicMessage) :
    ChatUserMsgItem<PicMessage>(context, bean) {

    override fun bindBody(viewHolder: ViewHolder) {
        val picView = viewHolder.findViewById<IMImageMessageView>(R.id.pic_view)

        // An empty uploaded URL means there is no server copy yet, so the local original path is
        // used.
        if (bean.uploadedSmallPicUrl.isNotEmpty())
            picView.displayImage(bean.uploadedSmallPicUrl, bean.uploadedSmallPicDimenSize)
        else
            picView.displayImageFromPath(bean.originalPicAddress)

        if (bean.sendState == SendState.PENDING) {
            picView.showProgress()
        } else {
            picView.hideProgress()
        }

        val progressBar = viewHolder.findViewById<View>(R.id.pending_progressbar_view)
        // Hidden on every bind because the progress state is already shown on the picture view.
        progressBar.visibility = View.GONE
    }

    override fun getBodyLayoutId(): Int = R.layout.layout_im_chatroom_msg_body_pic

    override fun bindBodyView(bodyContainerView: View) {
        val picView = bodyContainerView.findViewById<IMImageMessageView>(R.id.pic_view)
        // With no display ImageView the viewer is never called.
        picView.getDisplayImageView()?.let {
            // Passes the original address, not the uploaded small URL, even after upload.
            adapterBuilder(bean.originalPicAddress, it)
        }
    }

    // Viewer for the full picture, taken from the item properties; does nothing when none is set
    private val adapterBuilder : (String, ImageView) -> Unit
        get() = getProperty(Property.big_pic_viewer.name) as? ((String, ImageView) -> Unit) ?: { _, _ -> }

}

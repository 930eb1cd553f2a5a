/*
 * Renders the navbar of a one-to-one chat from peer fields that bindPeer, or its alias
 * setPeerInfo, stores before calling refresh(). bindHolder reads those fields to load the round
 * head image, the status icon and the name. It shows the more button only when asked to, and it
 * forwards back, more and peer-area clicks to the NavbarListener.
 */
package com.tencent.privaza.im.chatroom

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.ImDimenRes
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.protocol.PeerStatusIcons
import org.jetbrains.anko.dimen
import org.jetbrains.anko.imageResource

class PeerNavbarView(context: Context, private val listener: NavbarListener): BaseViewAdapter(context, ImLayoutRes.layout_im_1v1_navbar) {
  /**
   * Read from resources on first use and then reused as both the width and height of the loaded
   * head image.
   */
  private val peerHeadSizeInPX: Int by lazy {
    context.dimen(ImDimenRes.im_1v1_peer_head_size)
  }

  private var peerHeadPicUrl = ""
  private var peerName = ""
  private var peerStatus = -1
  private var showMoreButton = false

  override fun bindHolder(holder: ViewHolder?, position: Boolean) {
    if (holder == null) {
      return
    }

    // setOnClickListener replaces any earlier listener, so binding again does not add duplicate
    // click handlers.
    holder.findView<View>(ImViewIds.navbar_back_view)?.setOnClickListener {
      listener.onBackClick()
    }

    // The default head icon shows while the image loads and also when the load fails. The image is
    // circle-cropped at the fixed head size.
    ImageLoader.getLoader(context)
      .load(peerHeadPicUrl)
      .override(peerHeadSizeInPX, peerHeadSizeInPX)
      .error(ImDrawableRes.default_head_icon)
      .placeholder(ImDrawableRes.default_head_icon)
      .dontTransform()
      .circleCrop()
      .into(holder.findView(ImViewIds.peer_head_pic_view))

    holder.findView<ImageView>(ImViewIds.peer_status_icon_view).imageResource = PeerStatusIcons.getStatusIcon(peerStatus)
    holder.findView<TextView>(ImViewIds.peer_name_view)?.text = peerName

    val more_view = holder.findView<View>(ImViewIds.navbar_more_view)
    more_view?.visibility = if (showMoreButton) {
      View.VISIBLE
    } else {
      View.GONE
    }
    more_view?.setOnClickListener {
      listener.onMoreClick()
    }

    holder.findView<View>(ImViewIds.peer_click_area_view)?.setOnClickListener {
      listener.onPeerClick()
    }
  }

  fun bindPeer(peerHeadPicUrl: String, peerName: String, peerStatus: Int, showMoreButton: Boolean) {
    this.peerHeadPicUrl = peerHeadPicUrl
    this.peerName = peerName
    this.peerStatus = peerStatus
    this.showMoreButton = showMoreButton

    refresh()
  }

  fun setPeerInfo(peerHeadPicUrl: String, peerName: String, peerStatus: Int, showMoreButton: Boolean) =
    bindPeer(peerHeadPicUrl, peerName, peerStatus, showMoreButton)
}

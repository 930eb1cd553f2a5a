/*
 * Renders one header row for a live chat room list: the tv_msg view shows the message given at
 * construction, and is hidden with GONE when that message is empty.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tencent.wegame.livestream.R
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

class LiveChatRoomHeaderItem(context: Context, private var message: String) : DsItem(context) {

  override fun getLayoutId(): Int {
    return R.layout.live_chat_room_header
  }

  override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
    val tv = viewHolder.findView<TextView>(R.id.tv_msg)
    tv.visibility = if (TextUtils.isEmpty(message)) View.GONE else View.VISIBLE
    tv.text = message
  }

}

/*
 * Adapter for the joined-but-all-mute bottom state whose only job is to show or hide its layout.
 * show and hide set a flag and call refresh, and bindHolder turns that flag into VISIBLE or GONE
 * on the item view.
 */
package com.tencent.privaza.im.chatroom

import android.content.Context
import android.view.View
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.R

class JoinedAllMuteViewAdapter(
    context: Context
) : BaseViewAdapter(
    context,
    R.layout.layout_im_chatroom_bottom_state_joined_but_all_mute
) {

    private var visible = false

    fun show() {
        this.visible = true
        refresh()
    }

    fun hide() {
        this.visible = false
        refresh()
    }

    override fun bindHolder(viewHolder: ViewHolder?, isRefresh: Boolean) {
        viewHolder?.itemView?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

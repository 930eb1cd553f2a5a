/*
 * Adapter for the bottom state shown when a joined room has been dismissed. show sets whole-view
 * visibility and whether the delete entry appears, and bindHolder applies both flags and sends
 * delete clicks to the RoomDismissListener.
 */
package com.tencent.privaza.im.chatroom

import android.content.Context
import android.view.View
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.R

class JoinedButRoomDismissedViewAdapter(
    context: Context,
    private val listener: RoomDismissListener
) : BaseViewAdapter(
    context,
    R.layout.layout_im_chatroom_bottom_state_joined_but_room_dismissed
) {

    private var visible = false
    private var delVisible = false

    fun show(showDelEntry: Boolean) {
        this.visible = true
        this.delVisible = showDelEntry
        refresh()
    }

    /**
     * Leaves delVisible as it was; that flag only shows while the whole view is visible.
     */
    fun hide() {
        this.visible = false
        refresh()
    }

    override fun bindHolder(viewHolder: ViewHolder?, isRefresh: Boolean) {

        viewHolder?.findView<View>(R.id.del_chatroom_btn_view)?.apply {
            visibility = if (delVisible) View.VISIBLE else View.GONE
            // The click listener is attached again on every bind, even while the button is GONE.
            setOnClickListener {
                listener.onDelChatroomClick()
            }
        }

        viewHolder?.itemView?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

/*
 * Shows a bar whose button forwards taps to an AddFriendListener. The only state is the expanded
 * flag: show() and showTips() set it and call refresh(), and bindHolder turns it into VISIBLE or
 * GONE on each bind.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import android.view.View
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds

class AddFriendTipsBar(context: Context, private val listener: AddFriendListener):
    BaseViewAdapter(context, ImLayoutRes.layout_im_1v1_add_friend_tips_bar) {
    /**
     * Nothing here sets this back to false, so once shown the bar stays visible on every later
     * bind.
     */
    private var expanded: Boolean = false

    fun show() {
        expanded = true
        refresh()
    }

    /** Binds the bar into its container on the page; it stays hidden until showTips. */
    fun show(container: View) = addView(container)

    fun showTips() = show()

    override fun bindHolder(holder: ViewHolder?, refreshed: Boolean) {
        if (holder == null) return
        holder.findView<View>(ImViewIds.add_friend_btn_view)?.setOnClickListener {
            listener.onAddFriendClick()
        }
        holder.itemView?.visibility = if (expanded) View.VISIBLE else View.GONE
    }
}

/*
 * Header row for the room-selection list whose height switches between 33dp and zero. setExpanded
 * only stores the flag, and the height changes on the next bind. Callers must therefore trigger a
 * rebind after setting it, as the header provider does.
 */
package com.tencent.wegame.im.selectroom.item

import android.content.Context
import android.view.View
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import com.blankj.utilcode.util.SizeUtils
import com.tencent.wegame.im.R

class SelectRoomHeaderItem(context: Context) : DsItem(context) {

    private var expandedFlag: Boolean = false

    override fun getLayoutId(): Int = R.layout.listitem_selectroom_header

    fun setExpanded(expanded: Boolean) {
        this.expandedFlag = expanded
    }

    override fun bindViewHolder(viewHolder: ViewHolder, index: Int) {
        if (expandedFlag) {
            // 33F goes through SizeUtils.dp2px to set the height. 0F hides the header but keeps it in the
            // list.
            setViewHeight(viewHolder.itemView, 33F)
        } else {
            setViewHeight(viewHolder.itemView, 0F)
        }
    }

    private fun setViewHeight(view: View, height: Float) {
        // Writes the dp value converted to pixels into the existing layoutParams, then calls
        // requestLayout so the new height is measured. This needs layoutParams to be already set.
        view.layoutParams.height = SizeUtils.dp2px(height)
        view.requestLayout()
    }
}

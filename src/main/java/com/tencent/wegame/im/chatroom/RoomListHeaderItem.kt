/*
 * List header row that shows a section name followed by a member count in a single text view.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.im.chatroom.RoomListHeaderData

class RoomListHeaderItem(context: Context, private val bean: RoomListHeaderData) : DsItem(context) {

    override fun getLayoutId(): Int {
        return ImLayoutRes.listitem_memberlist_header
    }

    override fun bindView(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        // Builds the label from optional parts. Name "Team" with num 5 gives "Team  5", num 0
        // gives just "Team", and an empty name with num 5 gives "  5".
        var str = ""
        if (!TextUtils.isEmpty(bean.name))
            str = str + bean.name
        if (bean.num != 0) {
            str = str + "  " + bean.num
        }
        val nameView = itemView.findViewById<TextView>(ImViewIds.memberlist_header_name)
        nameView.text = str
    }

}

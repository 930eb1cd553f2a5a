/*
 * Renders one chat message as a list row, showing the text from getDescForConversation through
 * setFaceText. Its top margin is not fixed in the layout but taken from the list's context data.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.setFaceText
import com.tencent.wg.im.message.entity.SuperMessage
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class RoomMessageItem(context: Context, bean: SuperMessage) :
    BaseRecyclerAdapter<SuperMessage>(context, bean) {

    override fun getLayoutId(): Int {
        return LayoutRes.item_room_message
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        (itemView.findViewById<TextView>(MomentViewIds.message_text)
            .layoutParams as ViewGroup.MarginLayoutParams).topMargin = getContextData("msgMarginTop")

        val text = bean.getDescForConversation()

        setFaceText(context, itemView.findViewById(MomentViewIds.message_text), text, false)

        // New text and margin on each bind, so a relayout is requested.
        itemView.findViewById<TextView>(MomentViewIds.message_text).requestLayout()
    }
}

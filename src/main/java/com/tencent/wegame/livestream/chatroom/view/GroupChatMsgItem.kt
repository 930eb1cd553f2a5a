/*
 * Group-chat variant of the normal message row: after the parent binds the row, it turns the
 * message text white, and it builds nickname spans as clickable link spans coloured by role.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.tencent.wegame.framework.moment.textaction.LinkClickSpan
import com.tencent.privaza.livestream.ColorResources
import com.tencent.wegame.livestream.IdRes
import lib.common.list.adapter.core.ViewHolder

class GroupChatMsgItem(context: Context, bean: GroupChatMsg) : NormalMsgItem(context, bean) {

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.bindViewHolder(viewHolder, position)
        (viewHolder.findView(IdRes.tv_messgae) as TextView).setTextColor(Color.WHITE)
    }

    override fun createNickColorSpan(forRole: Boolean): Any {
        // Role nicknames take ColorResources.C1 and others take C5. Each span reuses the parent's
        // touchListener, so nickname taps go to the same handler as the rest of the row.
        return LinkClickSpan(context.resources.getColor(if (forRole) ColorResources.C1 else ColorResources.C5)).also { span ->
            span.setClickListener(touchListener)
        }
    }
}

/*
 * Binds the header of a room group that can be opened and closed, and shows the group name with
 * its child count. A tap on the header flips the open flag stored in the bean, swaps the switch
 * icon, and posts "RoomCardSwitchEvent" with the new state and the group's sort_id. The divider is
 * shown except when the group is open and has children. Because the state lives in the bean, a
 * rebind restores the icon and divider from it.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.models.RoomGroupBean

class RoomGroupItem(context: Context, bean: RoomGroupBean) :
    BaseRecyclerAdapter<RoomGroupBean>(context, bean), View.OnClickListener {

    override fun getLayoutId(): Int {
        return LayoutRes.item_room_group
    }

    /**
     * Only the icon is updated here; the divider is updated on the next bind.
     */
    private fun updateSwitch(iconView: ImageView, isOpen: Boolean) {
        iconView.setSwitchIcon(isOpen)
        postEvent(
            "RoomCardSwitchEvent",
            mapOf(
                Pair("isOpen", isOpen),
                Pair("groupId", bean.sort_id)
            )
        )
    }

    override fun onClick(v: View) {
        // Only taps on the group layout are handled. The switch icon is searched for inside the
        // tapped view, so it must be a child of that layout.
        when (v.id) {
            MomentViewIds.room_group_layout -> {
                bean.isOpen = !bean.isOpen
                val iconView = v.findViewById<ImageView>(MomentViewIds.room_group_switch)
                updateSwitch(iconView, bean.isOpen)
            }
        }
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        val root = viewHolder.itemView
        with(root) {
            findViewById<ConstraintLayout>(MomentViewIds.room_group_layout).apply {
                setOnClickListener(this@RoomGroupItem)
            }
            findViewById<TextView>(MomentViewIds.room_group_name).apply {
                // Shows the name and child count joined by a space, for example "Games 3".
                text = "${bean.sort_name} ${bean.childCount}"
            }
            findViewById<View>(MomentViewIds.room_group_divider).apply {
                // An open group with children hides its divider; a closed or empty group shows it.
                visibility = if (bean.isOpen && bean.childCount > 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            findViewById<ImageView>(MomentViewIds.room_group_switch).apply {
                setSwitchIcon(bean.isOpen)
            }
            findViewById<TextView>(MomentViewIds.room_group_name).requestLayout()
        }
    }

    /**
     * Picks the open or closed switch icon.
     */
    private fun ImageView.setSwitchIcon(isOpen: Boolean) {
        setImageResource(
            if (isOpen) MomentDrawableIds.icon_room_group_open else MomentDrawableIds.icon_room_group_close
        )
    }
}

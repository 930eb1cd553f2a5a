/*
 * Binds one room card in a list from a RoomBean: name, heat-level background and icon, room type,
 * online count, an official tag and an unread badge. bind then picks one of three mutually
 * exclusive lower sections: a row of member avatars (bindMembers), two message preview lines
 * (bindMessages) or an empty label. Each path sets the visibility of all three sections, because
 * item views are recycled and would otherwise keep the previous room's section. Every bind also
 * sends an exposure event carrying the room id.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.wegame.core.view.SelectableRoundedImageView
import com.tencent.wegame.framework.moment.display.DimenUtil
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.community.getRoomHotBackground
import com.tencent.wegame.moment.community.getRoomHotRightIcon
import com.tencent.wegame.moment.community.getRoomTypeIcon
import com.tencent.wegame.moment.fmmoment.helper.setFaceText
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.privaza.moment.models.RoomBean
import com.tencent.privaza.moment.models.UserOnline
import com.tencent.wg.im.message.entity.SuperMessage
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import java.util.Properties
import com.tencent.privaza.moment.community.item.UntouchableRecyclerView

class RoomCardItem(context: Context, bean: RoomBean) :
    BaseRecyclerAdapter<RoomBean>(context, bean) {

    companion object {
        /**
         * Upper limit on avatars in the member row; longer lists are cut to their first ten.
         */
        private const val MEMBERS_SHOW_SIZE = 10

        /**
         * Compared against room_display_info.display_type to prefer the message preview or the
         * member row.
         */
        private const val MSG_DISPLAY = 1
        private const val MEM_DISPLAY = 2
    }

    override fun getLayoutId(): Int {
        return LayoutRes.item_room_card
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        itemView.findViewById<TextView>(MomentViewIds.org_room_name).text =
            bean.room_base_info?.room_name ?: ""

        // The name text changes per bind, so a relayout is requested so the view's size follows
        // the new text.
        itemView.findViewById<TextView>(MomentViewIds.org_room_name).requestLayout()

        // 设置背景
        itemView.findViewById<SelectableRoundedImageView>(MomentViewIds.org_room_card_backgroud)
            .setImageResource(getRoomHotBackground(bean.room_ext_info?.room_score_level))

        // 设置图标
        itemView.findViewById<SelectableRoundedImageView>(MomentViewIds.org_room_card_right)
            .setImageResource(getRoomHotRightIcon(bean.room_ext_info?.room_score_level))

        // 设置房间类型
        itemView.findViewById<ImageView>(MomentViewIds.org_room_icon)
            .setImageResource(getRoomTypeIcon(bean.room_base_info?.room_type ?: 0))

        // 设置人数
        itemView.findViewById<TextView>(MomentViewIds.org_room_online).text =
            (bean.room_ext_info?.room_user_num ?: 0).toString()
        // Shown only when room_tag equals 1 and hidden for any other value or a missing ext info.
        itemView.findViewById<TextView>(MomentViewIds.org_room_official)
            .visibility = if (bean.room_ext_info?.room_tag == 1) View.VISIBLE else View.GONE

        val unreadMsgNum = bean.room_ext_info?.room_display_info?.unread_msg_num ?: 0

        // 设置消息数
        itemView.findViewById<TextView>(MomentViewIds.org_room_msg_num)
            .visibility = if (unreadMsgNum > 0) View.VISIBLE else View.GONE

        // Badge text is capped: 5 shows "5", 99 shows "99", while 100 or 150 show "99+"; at 0 the
        // badge is already hidden above.
        itemView.findViewById<TextView>(MomentViewIds.org_room_msg_num).text =
            if (unreadMsgNum < 100) {
                unreadMsgNum.toString()
            } else {
                "99+"
            }

        val msgInfoList = bean.room_ext_info?.room_display_info?.msg_info_list
        val onlineUserList = bean.room_ext_info?.room_display_info?.online_user_list

        val displayType = bean.room_ext_info?.room_display_info?.display_type

        // 优先按 display_type 展示，否则有成员展示成员，有多条消息展示消息
        if (onlineUserList?.size ?: 0 > 0 && displayType == MEM_DISPLAY) {
            bindMembers(itemView, onlineUserList)
        } else if (msgInfoList?.size ?: 0 > 1 && displayType == MSG_DISPLAY) {
            bindMessages(itemView, msgInfoList)
        } else if (onlineUserList?.size ?: 0 > 0) {
            bindMembers(itemView, onlineUserList)
        } else if (msgInfoList?.size ?: 0 > 1) {
            bindMessages(itemView, msgInfoList)
        } else {
            itemView.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member).visibility =
                View.GONE
            itemView.findViewById<Group>(MomentViewIds.org_room_message).visibility =
                View.GONE
            itemView.findViewById<TextView>(MomentViewIds.org_room_empty).visibility =
                View.VISIBLE
        }


        // Runs on every bind, including rebinds of recycled views; a missing room id is sent as an
        // empty string.
        ExposeReporter.reportEvent("51001002", Properties().apply {
            put("room_id", bean.room_base_info?.room_id ?: "")
        })
    }

    /**
     * Callers only reach this with a non-empty list, so the grid's span count below is at least 1.
     */
    private fun bindMembers(view: View, list: List<UserOnline>?) {
        view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member).visibility =
            View.VISIBLE

        view.findViewById<Group>(MomentViewIds.org_room_message).visibility =
            View.GONE

        view.findViewById<TextView>(MomentViewIds.org_room_empty).visibility =
            View.GONE


        var members = list ?: emptyList()

        if (members.size > MEMBERS_SHOW_SIZE) {
            members = members.subList(0, MEMBERS_SHOW_SIZE)
        }

        // The inner adapter and grid are created once per item view; later binds of a recycled
        // view reuse them, swapping data and span count so all avatars fit in one row.
        if (view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member).adapter == null) {
            view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member).adapter =
                RoomMemberAdapter(context, members)
            view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member).layoutManager =
                GridLayoutManager(context, members.size)
        } else {
            (view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member)
                .adapter as RoomMemberAdapter).setData(members)
            (view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member)
                .layoutManager as GridLayoutManager).spanCount = members.size
        }
        // Left padding shrinks with the row: four members give 3 × dp(-8), one member gives 0.
        view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member)
            .setPadding((members.size - 1) * DimenUtil.dp(-8f), 0, 0, 0)

    }

    /**
     * Callers pass a list of at least two messages, which the non-null assertion below relies on.
     */
    private fun bindMessages(view: View, list: List<SuperMessage>?) {
        view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member).visibility =
            View.GONE

        view.findViewById<TextView>(MomentViewIds.org_room_empty).visibility =
            View.GONE

        view.findViewById<Group>(MomentViewIds.org_room_message).visibility =
            View.VISIBLE

        (view.findViewById<UntouchableRecyclerView>(MomentViewIds.org_room_member).adapter as? RoomMemberAdapter)?.setData(
            null
        )


        // The first two messages fill the two preview lines; the summary text comes from
        // getDescForConversation.
        setFaceText(
            context,
            view.findViewById(MomentViewIds.org_room_message1),
            list!!.getOrNull(0)?.getDescForConversation(),
            false
        )

        setFaceText(
            context,
            view.findViewById(MomentViewIds.org_room_message2),
            list.getOrNull(1)?.getDescForConversation(),
            false
        )

        // Both lines get new text on each bind, so both ask for a relayout.
        view.findViewById<TextView>(MomentViewIds.org_room_message1).requestLayout()
        view.findViewById<TextView>(MomentViewIds.org_room_message2).requestLayout()
    }
}

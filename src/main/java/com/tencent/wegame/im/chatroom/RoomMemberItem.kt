/*
 * Binds one room member row: a circular white-bordered avatar, the member's name, an online-state
 * icon chosen from the integer online_state, and a tap handler. The tap opens the member's person
 * page through OpenSDK, using a URI built from the app scheme resource and the member's tgp_id.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CircleBorderTransformation
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder as DsViewHolder
import com.tencent.privaza.im.chatroom.RoomBaseUserData

/**
 * RoomMemberListFragment's factory creates one of these for each RoomBaseUserData bean in the
 * list.
 */
class RoomMemberItem(context: Context, val bean:RoomBaseUserData) : DsItem(context) {

    override fun getLayoutId(): Int {
        return ImLayoutRes.listitem_menberlist_item
    }

    override fun bindView(viewHolder: DsViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        // The border is white with width 5f, and the default game icon serves as both placeholder
        // and error image.
        ImageLoader.of(context)
                .load(bean.icon)
                .loadAll(CircleBorderTransformation(itemView.context, Color.parseColor("#ffffff"), 5f))
                .placeholder(ImDrawableRes.icon_game_default)
                .error(ImDrawableRes.icon_game_default)
                .into(itemView.findViewById<ImageView>(ImViewIds.room_user_icon))

        val userNameView = itemView.findViewById<TextView>(ImViewIds.room_user_name)

        userNameView.text = bean.name

        // Maps online_state to an icon. 0 and 2 both show the PC-online icon, 1 shows mobile
        // online, 3 shows game online and 4 shows mobile offline. Any other value sets no
        // drawable.
        if (bean.online_state == 0) {
            itemView.findViewById<ImageView>(ImViewIds.room_user_online_state).setImageDrawable(context.getDrawable(ImDrawableRes.im_chatroom_member_list_pc_online))
        } else if (bean.online_state == 1) {
            itemView.findViewById<ImageView>(ImViewIds.room_user_online_state).setImageDrawable(context.getDrawable(ImDrawableRes.im_chatroom_member_list_mobile_online))
        } else if (bean.online_state == 2) {
            itemView.findViewById<ImageView>(ImViewIds.room_user_online_state).setImageDrawable(context.getDrawable(ImDrawableRes.im_chatroom_member_list_pc_online))
        } else if (bean.online_state == 3) {
            itemView.findViewById<ImageView>(ImViewIds.room_user_online_state).setImageDrawable(context.getDrawable(ImDrawableRes.im_chatroom_member_list_game_online))
        } else if (bean.online_state == 4) {
            itemView.findViewById<ImageView>(ImViewIds.room_user_online_state).setImageDrawable(context.getDrawable(ImDrawableRes.im_chatroom_member_list_mobile_offline))
        } else {
            itemView.findViewById<ImageView>(ImViewIds.room_user_online_state).setImageDrawable(null)
        }

        itemView.setOnClickListener {
            OpenSDK.peekInstance().
                    handle(context, context.resources.getString(ImStringRes.app_page_scheme) + "://person_page?userId=" + bean.tgp_id + "&confirm_login=1")
        }

    }
}

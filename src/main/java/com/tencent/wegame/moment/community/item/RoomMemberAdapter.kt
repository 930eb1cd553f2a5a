/*
 * Feeds the avatar row inside a room card: one circular, bordered avatar per online user, loaded
 * from the user's icon with a default head as placeholder and on error. The list is replaced
 * wholesale through setData, which redraws every row, and each row gets a margin based on its
 * position.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.moment.display.DimenUtil
import com.tencent.wegame.moment.ColorRes
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.models.UserOnline
import lib.common.list.adapter.core.ViewHolder

class RoomMemberAdapter(private val context: Context, data: List<UserOnline>) :
    RecyclerView.Adapter<ViewHolder>() {


    /**
     * Current list behind getItemCount and onBindViewHolder; only setData replaces it.
     */
    private var users = data


    override fun getItemCount(): Int {
        return users.size
    }

    fun setData(list: List<UserOnline>?) {
        // A null list becomes empty, so the row shows no avatars instead of failing in
        // getItemCount.
        users = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(LayoutRes.item_room_member, parent, false)
        )
    }

    /**
     * Both values are resolved once at construction and passed to circleCrop for each avatar.
     */
    private val selectedColor = ContextCompat.getColor(context, ColorRes.C3)
    private val itemSpacing = DimenUtil.dp(2f)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = users[position]

        val itemView = holder.itemView

        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            0,
            0,
            if (position == 0) 0 else position * DimenUtil.dp(-8f),
            0
        )

        ImageLoader.of(context).asDrawable(item.icon).error(MomentDrawableIds.default_head_icon)
            .placeholder(MomentDrawableIds.default_head_icon)
            .circleCrop(itemSpacing.toFloat(), selectedColor)
            .into(
                itemView.findViewById<ImageView>(MomentViewIds.member_avatar)
            )
    }
}

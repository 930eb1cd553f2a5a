/*
 * Shows, as a list item, a chat room owner's name and circle-cropped picture and a game row of
 * name and icon. bind and bindGame only store their values and call notifyItemChanged; bindView
 * then draws from whatever is stored, so the two may arrive in either order.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.moment.R
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

/**
 * The header of a chat room owner's moments: the owner (name and picture, from the room's info)
 * and the room's game (name and icon); the game row hides while no game is known.
 */
class DevHeaderView(context: Context, val name: String) : DsItem(context) {
    private var chatInfo: ChatRoomInfo? = null
    private var gameName: String? = null
    private var gameIcon: String? = null
    private var gameUrl: String? = null

    override fun getLayoutId(): Int = R.layout.layout_dev_header_view

    /**
     * A null info leaves the owner name empty on the next bind.
     */
    fun bind(info: ChatRoomInfo?) {
        chatInfo = info
        notifyItemChanged()
    }

    fun bindGame(name: String?, icon: String?, url: String?) {
        gameName = name
        gameIcon = icon
        gameUrl = url
        notifyItemChanged()
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        holder.findViewById<TextView>(R.id.dev_header_owner_name).text = chatInfo?.owner_name ?: ""
        ImageLoader.getLoader(context).load(chatInfo?.owner_pic).circleCrop()
                .into(holder.findViewById<ImageView>(R.id.dev_header_owner_pic))
        // A null or empty game name hides the whole game row, icon included, whatever the icon is.
        val gameVisibility = if (gameName.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.findViewById<TextView>(R.id.dev_header_game_name).apply {
            visibility = gameVisibility
            text = gameName ?: ""
        }
        holder.findViewById<ImageView>(R.id.dev_header_game_icon).visibility = gameVisibility
        // The icon only loads while the row shows, so a hidden row starts no image request.
        if (gameVisibility == View.VISIBLE) {
            ImageLoader.getLoader(context).load(gameIcon).into(holder.findViewById<ImageView>(R.id.dev_header_game_icon))
        }
    }
}

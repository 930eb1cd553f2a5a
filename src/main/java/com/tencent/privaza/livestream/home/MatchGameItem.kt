/*
 * Binds one game entry of a match game list. It shows the game's name and dims the row unless its
 * id matches the game_id held in the list's context data.
 */
package com.tencent.privaza.livestream.home

import android.content.Context
import android.widget.TextView
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.MatchGame
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class MatchGameItem(context: Context, bean: MatchGame) :
    BaseRecyclerAdapter<MatchGame>(context, bean) {

    override fun getLayoutId(): Int {
        return LayoutIds.listitem_match_game
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        viewHolder.findViewById<TextView>(IdRes.game_name_view)
            .text = bean.name
        // Full opacity only when the context game_id equals bean.id. For example, with game_id 7,
        // game 7 shows at 1.0 and game 9 at 0.4; with no game_id in context, every row is dimmed.
        viewHolder.itemView.alpha = if (getGameId() != bean.id) 0.4f else 1.0f
    }

    private fun getGameId(): Long? {
        return getContextData<Any?>(Property.game_id.name) as Long?
    }
}

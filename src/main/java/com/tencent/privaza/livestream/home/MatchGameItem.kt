package com.tencent.privaza.livestream.home

import android.content.Context
import android.widget.TextView
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.MatchGame
import f.r.i.a.a.b_2
import f.r.i.a.c.e_2

class MatchGameItem(context: Context, bean: MatchGame) :
    b_2<MatchGame>(context, bean) {

    override fun a(): Int {
        return LayoutIds.listitem_match_game
    }

    override fun a(viewHolder: e_2, position: Int) {
        super.a(viewHolder, position)

        viewHolder.d<TextView>(IdRes.game_name_view)
            .text = d_5.name
        // Items for other games are dimmed to 0.4 alpha. The current game stays at 1.0.
        viewHolder.a_4.alpha = if (getGameId() != d_5.id) 0.4f else 1.0f
    }

    private fun getGameId(): Long? {
        // The stored value must be a Long or null. Any other type throws ClassCastException.
        return c(Property.game_id.name) as Long?
    }
}

/*
 * Header row that shows a tag name over a game-specific background; an empty or null tag name
 * collapses the whole row.
 */
package com.tencent.wegame.livestream.home.item

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.wegame.livestream.protocol.MatchMomentBodyTitleHeaderBean
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.backgroundResource

class MatchMomentTitleHeaderItem(context: Context,
                                 private val bean: MatchMomentBodyTitleHeaderBean,
                                 private val gameId: Long)
    : DsItem(context) {

    override fun getLayoutId(): Int = LayoutIds.header_match_moment_body_title

    override fun bindView(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        // The background comes from MatchGame for this game id and is set on every bind, whether
        // the row ends up visible or not.
        itemView.backgroundResource = MatchGame.getBackground(gameId)
        if (TextUtils.isEmpty(bean.tagName)) {
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(IdRes.match_moment_body_title).text = bean.tagName
        }
    }
}

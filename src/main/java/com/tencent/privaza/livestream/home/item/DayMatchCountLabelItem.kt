/*
 * List item that binds a DayMatchCountBean to the day group label layout. It puts the bean's title
 * in the count text view and colors that text according to the bean's game id.
 */
package com.tencent.privaza.livestream.home.item

import android.content.Context
import android.widget.TextView
import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.livestream.protocol.MatchGame
import org.jetbrains.anko.textColorResource
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter

class DayMatchCountLabelItem (
        context: Context,
        bean: DayMatchCountBean
) : BaseRecyclerAdapter<DayMatchCountBean>(context, bean) {

    companion object {
        /**
         * Held in the companion, so every instance shares one layout id, which getLayoutId
         * returns.
         */
        val layoutId = LayoutIds.listitem_match_day_group_label
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onBindViewHolder(viewholder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewholder, position)

        // The !! throws if the inflated layout has no match_count_view.
        viewholder.findView<TextView>(IdRes.match_count_view)!!.apply {
            this.text = bean.title
            // MatchGame maps the game id to a color resource id.
            textColorResource = MatchGame.getGameLabelStyle(bean.gameId)
        }
    }
}

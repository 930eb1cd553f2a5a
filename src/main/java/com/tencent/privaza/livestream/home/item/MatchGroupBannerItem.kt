/*
 * Binds a season header bean to a banner row: the bean's title goes into the title text, and its
 * game id picks one of several bundled background drawables.
 */
package com.tencent.privaza.livestream.home.item

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.livestream.R
import com.tencent.wegame.livestream.protocol.MatchGame
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.imageResource

class MatchGroupBannerItem(context : Context, bean: DefaultSeasonHeaderBean) : BaseRecyclerAdapter<DefaultSeasonHeaderBean>(context, bean) {
    override fun getLayoutId(): Int = R.layout.listitem_match_match_group_banner_other

    override fun bind(viewHolder: ViewHolder, i: Int) {
        super.bind(viewHolder, i)

        val titleTextView = viewHolder.findViewById<TextView>(R.id.title_text_view)
        titleTextView.text = bean.title

        val bkgView = viewHolder.findViewById<ImageView>(R.id.bkg_view)
        // Only the DNF, CF and PUBG game ids have a background of their own; any other id falls
        // back to the default banner.
        bkgView.imageResource = when(bean.gameId) {
            MatchGame.GAME_ID_DNF -> R.drawable.match_group_banner_dnf
            MatchGame.GAME_ID_CF -> R.drawable.match_group_banner_cf
            MatchGame.GAME_ID_PUBG -> R.drawable.match_group_banner_pubg
            else -> R.drawable.match_group_banner_default
        }
    }
}

/*
 * Binds a season banner row: year and title text come from the bean. The text colour and the
 * background banner image are both chosen by the bean's bkgStyleCode through Season's lookup
 * methods.
 */
package com.tencent.privaza.livestream.home.item

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.protocol.Season
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource

class SeasonHeaderItem(context: Context, bean: LOLSeasonHeaderBean) : BaseRecyclerAdapter<LOLSeasonHeaderBean>(context, bean) {
    override fun getLayoutId(): Int = R.layout.listitem_match_match_group_banner_lol

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        viewHolder.apply {
            // Year and title use the same colour lookup, so for a given style code they always
            // share one colour.
            findViewById<TextView>(R.id.year_text_view).let {
                it.text = bean.year
                it.textColorResource = Season.getTitleColorRes(bean.bkgStyleCode)
            }

            findViewById<TextView>(R.id.title_text_view).let {
                it.text = bean.title
                it.textColorResource = Season.getTitleColorRes(bean.bkgStyleCode)
            }

            // Set on every bind rather than once, since a recycled row may have shown a different
            // style code.
            findViewById<ImageView>(R.id.bkg_view).let {
                it.imageResource = Season.getBannerRes(bean.bkgStyleCode)
            }
        }
    }
}

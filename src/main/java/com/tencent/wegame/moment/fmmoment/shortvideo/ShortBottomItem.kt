/*
 * Footer row for the short-video list that inflates its own layout and shows the content container
 * only while the inherited active flag is set, otherwise hiding it with GONE.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import android.content.Context
import android.view.View
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.datasource.HitBottomItem
import com.tencent.wegame.moment.R

class ShortBottomItem(context: Context) : HitBottomItem(context) {

    override fun getLayoutId(): Int {
        return R.layout.layout_wg_short_bottom_item
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setVisibility(R.id.content_container_view, if (active) View.VISIBLE else View.GONE)
    }
}

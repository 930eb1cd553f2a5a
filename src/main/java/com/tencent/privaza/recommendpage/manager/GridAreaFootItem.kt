/*
 * Binds a GridAreaFootBean: it inflates the grid_area_foot layout and, on each bind, sets the
 * height of the view with id foot to the bean's footer height, so the footer's spacing comes from
 * the bean.
 */
package com.tencent.privaza.recommendpage.manager

import android.content.Context
import android.view.View
import com.gta.free.cheats.mod.R
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter

class GridAreaFootItem(context: Context, private val gridAreaFootBean: GridAreaFootBean) : BaseRecyclerAdapter<GridAreaFootBean>(context, gridAreaFootBean) {

    override fun getLayoutId(): Int {
        return R.layout.grid_area_foot
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        val head = viewHolder.findViewById<View>(R.id.foot)
        head.getLayoutParams().height = gridAreaFootBean.getFootHeight()
    }

}

/*
 * Shows one area's type name as a group title, hidden unless needGroupTitle is set, with its left
 * padding from AreaLayoutUtil.getDividedPadding.
 */
package com.tencent.privaza.recommendpage.manager

import android.content.Context
import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.tencent.privaza.recommendpage.manager.protocol.AreaInfo
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.recommendpage.manager.AreaLayoutUtil

class AreaGroupAdapter(context: Context, private val areaInfo : AreaInfo) : BaseRecyclerAdapter<AreaInfo>(context, areaInfo) {

    override fun getLayoutId() = R.layout.area_group_item


    /**
     * Reads the areaInfo given to the constructor, not the item at position, so every bound row
     * gets the same title. Top, right and bottom padding keep their layout values; only the left
     * one is replaced.
     */
    override fun bindItem(holder: ViewHolder, position: Int) {
        val titleView = holder.findView<TextView>(R.id.area_type_name)
        titleView.text = areaInfo.areaTypeName

        titleView.visibility = if (areaInfo.needGroupTitle) View.VISIBLE else View.GONE
        titleView.setPadding(AreaLayoutUtil.getDividedPadding(context), titleView.paddingTop, titleView.paddingRight, titleView.paddingBottom)
    }
}

/*
 * List item that reserves blank space for the floating header. Its height is the Int given as its
 * data, and it records the bound view so the fragment can read its top.
 */
package com.tencent.privaza.feeds

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tencent.privaza.items.BaseItemView
import lib.common.list.adapter.core.ViewHolder

class FloatHeaderViewItem (context: Context, height:Int) : BaseItemView<Int>(context, height) {
    var headerView: View? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.float_header_layout
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position:Int) {
        // The non-null cast throws if the item view has no layout params yet.
        val  layoutParams = viewHolder.itemView.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = bean
        viewHolder.itemView.layoutParams = layoutParams
        // Overwritten on every bind, so this holds the most recently bound view.
        headerView = viewHolder.itemView
    }


}

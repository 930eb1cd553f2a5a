/*
 * A list item showing the moment empty-state layout, whose container gets a 20dp top margin each
 * time the item is bound.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.dslist.BaseDsItem as DsListItem
import com.tencent.wegame.moment.R
import lib.common.list.adapter.core.ViewHolder

class MomentEmptyItem2(context: Context) : DsListItem(context) {
    override fun getLayoutId(): Int {
        return R.layout.layout_moment_empty_item
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        super.bindView(holder, position)
        // The cast requires the container's parent to be a FrameLayout; any other parent type
        // throws ClassCastException here.
        val layoutParams = holder.itemView.findViewById<View>(R.id.empty_state_container_view).layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = ScreenUtils.dp2px(context, 20f)
        super.bindView(holder, position)
    }
}

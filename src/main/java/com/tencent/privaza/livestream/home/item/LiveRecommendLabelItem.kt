/*
 * Supplies a list item that only inflates the recommended-label layout, and its bind step sets
 * nothing, so the row shows the layout's static content.
 */
package com.tencent.privaza.livestream.home.item

import android.content.Context
import com.tencent.privaza.livestream.R
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

/**
 *
 * 推荐标签
 *
 */
class LiveRecommendLabelItem : DsItem {


    override fun getLayoutId(): Int = R.layout.layout_live_recommend_label

    constructor(context: Context) : super(context)

    override fun bind(viewHolder: ViewHolder, index: Int) {

    }


}

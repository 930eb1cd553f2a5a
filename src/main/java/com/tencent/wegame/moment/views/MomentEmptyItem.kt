/*
 * Empty-state list item with its own layout and a fixed empty message. emptyText is assigned
 * before super.bind, so the value is already in place when the base bind runs.
 */
package com.tencent.wegame.moment.views

import android.content.Context

import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.BaseDsItem
import com.tencent.wegame.moment.MomentLayoutIds
import com.tencent.privaza.moment.MomentResourceIds

import lib.common.list.adapter.core.ViewHolder

class MomentEmptyItem(context: Context) : BaseDsItem(context) {

    override fun getLayoutId(): Int {
        return MomentLayoutIds.layout_moment_empty_item
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        emptyText = AppUtils.getString(MomentResourceIds.devep_moment_empty_item)
        super.bind(viewHolder, position)
    }

}

/*
 * Binds the empty-state title row: it hides the retry button and shows a fixed hint.
 */
package com.tencent.privaza.individual.character

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.individual.IndividualResourceIds
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder

class EmptyTitleItem(context: Context) : DsItem(context) {

    override fun getLayoutId() = LayoutRes.title_empty

    override fun bindItem(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            // The retry button is hidden on every bind, so this row offers only the hint text.
            findViewById<TextView>(IndividualViewIds.empty_retry_btn_view).visibility = View.GONE
            // The hint is looked up through AppUtils from title_empty_item again on each bind.
            findViewById<TextView>(IndividualViewIds.empty_hint_view).text = AppUtils.getString(IndividualResourceIds.title_empty_item)
        }
    }
}

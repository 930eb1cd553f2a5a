/*
 * Binds the header row of the list, filling its heading text from HeaderBean.
 */
package com.tencent.wegame.individual

import android.content.Context
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.privaza.framework.common.locale.AppUtils

class IndividualHeaderItem(
        context: Context,
        bean: HeaderBean
) : BaseRecyclerAdapter<HeaderBean>(context, bean) {

    override fun getLayoutId() = R.layout.layout_individual_header

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // If the layout has no individual_header view, the let block is skipped and the text is
        // not set.
        viewHolder.itemView.findViewById<TextView>(R.id.individual_header)?.let {
            // isOtherUser true selects tamoment and false selects mymoment, so viewing your own id
            // gives mymoment.
            it.text = AppUtils.getString(if (itemBean.isOtherUser) {
                R.string.tamoment
            } else {
                R.string.mymoment
            })
        }
    }
}

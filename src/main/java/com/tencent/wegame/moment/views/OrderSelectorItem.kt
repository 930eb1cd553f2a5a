/*
 * One order-selector row that shows the wrapped option's name, with a check mark only for the
 * selected option.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.wegame.moment.R
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class OrderSelectorItem(context: Context, bean: OptionWrapper) : BaseRecyclerAdapter<OptionWrapper>(context, bean) {
    override fun getLayoutId(): Int {
        return R.layout.layout_topic_moment_order_selector_popup_item
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        super.bindView(holder, position)
        holder.findViewById<TextView>(R.id.option_text_view).text = bean.option.name
        // INVISIBLE rather than GONE keeps the check mark's space reserved in the row layout while
        // it is hidden.
        holder.findViewById<View>(R.id.option_check_view).visibility =if (bean.selected){View.VISIBLE}else{View.INVISIBLE}
    }
}

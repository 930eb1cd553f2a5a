/*
 * Shows a focusable popup listing the options below an anchor view, with the row at selectedIndex
 * marked. Clicking a row dismisses the popup and calls the listener with that position only when
 * the row was not already selected. The anchor stays selected while the popup is open and is
 * cleared on dismiss.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.moment.R
import com.tencent.wegame.decoration.DividerItemDecoration
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItem
import com.tencent.wegame.framework.moment.FeedAdapter
import org.jetbrains.anko.dip

fun showOrderSelector(context: Context, anchorView: View, options: List<OptionItem>, selectedIndex: Int, onSelectChangedListener: (index:Int) -> Unit) {
    val contentView: View? = LayoutInflater.from(context).inflate(R.layout.layout_topic_moment_order_selector_popup, null)
    contentView?.let {
        val listView = contentView.findViewById<RecyclerView>(R.id.option_list_view)
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        listView.addItemDecoration(DividerItemDecoration(context, R.drawable.ds_order_selector_option_list_divider))
        listView.adapter = DsAdapterBase(context).apply {
            setItems(options.mapIndexed { index, option ->
                OptionWrapper(option, selectedIndex == index)
            })
        }
    }
    val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            anchorView.isSelected = false
        }
    })
    val optionListView = popupWindow.contentView.findViewById<RecyclerView>(R.id.option_list_view)!!
    optionListView.run {
        (adapter as? DsAdapterBase)?.setOnItemClickListener(object : FeedAdapter.OnItemClickListener {
            override fun onItemClick(item: DsItem, position: Int): Boolean {
                // Dismissing first runs the dismiss listener, which clears the anchor's selected
                // state even when the clicked row was already selected.
                popupWindow.dismiss()
                (item as? OrderSelectorItem)?.bean?.let {
                    if (!it.selected) {
                        onSelectChangedListener(position)
                    }
                }
                return true
            }
        })
    }


    // Measuring with UNSPECIFIED gives the content and the list their natural sizes, which the
    // position math below needs before the popup has been laid out.
    popupWindow.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val locations=IntArray(2)
    anchorView.getLocationOnScreen(locations)
    // 列表右边与锚点右边对齐，再按弹窗内容与列表的宽度差修正
    val xPos:Int=locations[0]+anchorView.width-optionListView.measuredWidth
    // For example, take an anchor at x 500 and 100 wide, a list 200 wide and content 220 wide:
    // xPos is 400, minus 10 gives x 390, and y is the anchor's bottom plus 6dp.
    popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos-(popupWindow.contentView.measuredWidth-optionListView.measuredWidth)/2,locations[1]+anchorView.height+context.dip(6))
    anchorView.isSelected = true
}

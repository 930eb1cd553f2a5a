/*
 * A tab for the message box page indicator. It inflates its own layout, puts the page title into a
 * text view and shows an indicator bar only while selected.
 */
package com.tencent.wegame.messagebox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData

class MessageBoxTabView(context: Context, width: Int, height: Int) : SimpleTabPageIndicator.TabView(context, width, height) {

    /**
     * With attachToRoot set to true, the layout is inflated under this view, and the holder then
     * looks up the title and indicator views in it.
     */
    private val viewHolder: ViewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.msgbox_tab_item, this, true))

    override fun setPageMetaData(metaData: TabPageMetaData?) {
        metaData?.let {
            val tvTab = viewHolder.findViewById<TextView>(R.id.tv_tab)
            tvTab.text = metaData.title
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val indicatorView = viewHolder.findViewById<View>(R.id.view_indicator)
        if (isSelected) {
            indicatorView?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the indicator's space in the layout, so the tab does not change size
            // when the selection moves.
            indicatorView?.visibility = View.INVISIBLE
        }
    }
}

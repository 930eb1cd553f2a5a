/*
 * A tab for the main live indicator that inflates its own layout, shows the page title and changes
 * text size on selection. Selected tabs use 24dp text and others 19dp. The same cached TTTGB.otf
 * typeface is applied in both states.
 */
package com.tencent.wegame.livestream.home.view

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import com.tencent.privaza.framework.common.device.FontCache
import com.tencent.wegame.livestream.R
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import lib.common.list.adapter.core.ViewHolder

class LiveMainTabIndicatorItemView(context: Context, tabIndex: Int, tabCount: Int) : SimpleTabPageIndicator.TabView(context, tabIndex, tabCount) {

    /**
     * attachToRoot is true, so the layout is added into this tab, and the holder's lookups search
     * it.
     */
    private val viewHolder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_live_main_tab_indicator_item, this, true))

    override fun setPageMetaData(pageMetaData: TabPageMetaData?) {
        // A null page leaves whatever title was shown before.
        if(pageMetaData != null) {
            with(viewHolder.findViewById<TextView>(R.id.tab_text_view)) {
                this.text = pageMetaData.title
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        with(viewHolder.findViewById<TextView>(R.id.tab_text_view)) {
            // The sizes are in dp, so they do not follow the user's font-scale setting.
            val size = if (selected) 24f else 19f
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
            typeface = FontCache.loadTypeface(this.context, "TTTGB.otf")
        }
    }
}

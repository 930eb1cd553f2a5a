/*
 * A custom tab whose content is an inflated layout with a text view. Page metadata sets the text
 * view's title, and selection switches it between bold and normal type.
 */
package com.tencent.privaza.livestream.attention

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView

import com.tencent.privaza.livestream.IdRes
import com.tencent.privaza.livestream.LayoutIds
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData

import lib.common.list.adapter.core.ViewHolder

class MyAttentionTabView(context: Context, position: Int, pagesCount: Int) : SimpleTabPageIndicator.TabView(context, position, pagesCount) {

    /**
     * Inflating with attachToRoot true adds the layout as this view's child, so the holder finds
     * tab_text_view inside it.
     */
    private val viewHolder: ViewHolder = ViewHolder(
            LayoutInflater.from(context).inflate(LayoutIds.layout_live_stream_attention_tab, this, true))

    override fun setPageMetaData(pageMetaData: TabPageMetaData?) {
        // Null metadata leaves the current text unchanged.
        pageMetaData?.let {
            val tabTextView = viewHolder.findViewById<TextView>(IdRes.tab_text_view)
            tabTextView.setText(pageMetaData.title)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        val tabTextView = viewHolder.findViewById<TextView>(IdRes.tab_text_view)
        tabTextView.typeface = if (selected) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
    }

}

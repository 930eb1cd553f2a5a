/*
 * Renders one tab of the moment screen's indicator as a text label whose size and color switch
 * between selected and unselected styles; the layout is inflated into this tab view at
 * construction.
 */
package com.tencent.privaza.moment.intl_main

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.framework.common.device.FontCache
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData

class MomentTabIndicatorItemView constructor(context: Context, position: Int, tag: Int) : SimpleTabPageIndicator.TabView(context, position, tag) {

    private val viewHolder: ViewHolder =ViewHolder(LayoutInflater.from(context)
            .inflate(LayoutRes.layout_moment_tab_indicator_item, this, true))

    /**
     * A null metaData leaves the current text unchanged.
     */
    override fun setPageMetaData(metaData: TabPageMetaData?) {
        metaData?.let {
            val textView = viewHolder.getView<TextView>(MomentViewIds.tab_text_view)
            textView.text = it.title
        }
    }

    /**
     * Calls super first so the view's own selected state updates before the text is restyled.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val textView = viewHolder.getView<TextView>(MomentViewIds.tab_text_view)
        // Selected is 24sp in #ffbf37 and unselected is 19sp in #666666; the font is reloaded
        // through FontCache on every call, in both states.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) 24f else 19f)
        textView.setTextColor(Color.parseColor(if (selected) "#ffbf37" else "#666666"))
        textView.typeface = FontCache.loadTypeface(textView.context, "TTTGB.otf")
    }

    fun setFraction(fraction: Float) {
        // This tab style does not change with the fraction.
    }
}

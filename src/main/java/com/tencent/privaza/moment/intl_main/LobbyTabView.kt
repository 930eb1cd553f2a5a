/*
 * Draws one lobby tab whose text size, weight, color and underline change when it is selected, or
 * when a fraction crosses the midpoint. Each tab inflates the same layout twice: one copy is
 * attached and shown, and the other stays detached and is only measured. setPageMetaData binds the
 * title to the shown copy and measures the detached copy in both styles. setSelected later sizes
 * the shown copy from those stored widths, so widths apply only after metadata has been set.
 */
package com.tencent.privaza.moment.intl_main

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.StateSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import lib.common.list.adapter.core.ViewHolder
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData

class LobbyTabView constructor(context: Context, position: Int, tag: Int) : SimpleTabPageIndicator.TabView(context, position, tag) {

    companion object {
        private val selectedTextColor = ColorUtils.setAlphaComponent(Color.BLACK, 153)
        private val unSelectedTextColor = ColorUtils.setAlphaComponent(Color.BLACK, 153)

        val unselectedColors: ColorStateList = createColorStateList(
                Color.BLACK,
                unSelectedTextColor)

        val selectedColors: ColorStateList = createColorStateList(
                Color.BLACK,
                selectedTextColor)

        /**
         * The selected entry comes first because a ColorStateList uses the first state set that
         * matches; WILD_CARD matches any state and so acts as the fallback.
         */
        private fun createColorStateList(checked: Int, default:Int) :ColorStateList{
            return ColorStateList(arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    StateSet.WILD_CARD),
                    intArrayOf(checked,
                            default)
            )
        }

        /**
         * With attachToParent true the layout is added into this tab; with false it is inflated
         * against the parent but left detached. Either way it starts in unselected colors with the
         * start underline.
         */
        private fun createViewHolder(context: Context, parent: ViewGroup, attachToParent: Boolean): ViewHolder {
            val viewHolder = ViewHolder(LayoutInflater.from(context)
                    .inflate(LayoutRes.layout_lobby_tab_indicator_item, parent, attachToParent))
            viewHolder.getView<TextView>(MomentViewIds.tab_text_view).setTextColor(unselectedColors)
            viewHolder.getView<View>(MomentViewIds.tab_underline_view).setBackgroundResource(MomentDrawableIds.ds_lobby_fragment_tab_underline_start_bkg_selector)
            return viewHolder
        }

        private fun bindTabText(viewHolder: ViewHolder, metaData: TabPageMetaData?) {
            metaData?.let {
                val textView = viewHolder.getView<TextView>(MomentViewIds.tab_text_view)
                textView.text = metaData.title
            }
        }

        /**
         * Styles flip at 0.5 rather than blending: 0.3 gives unselected colors and the start
         * underline, while 0.5 or 0.8 gives selected colors and the end underline.
         */
        private fun applyFraction(viewHolder: ViewHolder, fraction: Float) {
            val textView = viewHolder.getView<TextView>(MomentViewIds.tab_text_view)
            textView.setTextColor(if (fraction < 0.5f) unselectedColors else selectedColors)
            val underlineView = viewHolder.getView<View>(MomentViewIds.tab_underline_view)
            underlineView.setBackgroundResource(if (fraction < 0.5f) MomentDrawableIds.ds_lobby_fragment_tab_underline_start_bkg_selector else MomentDrawableIds.ds_lobby_fragment_tab_underline_end_bkg_selector)
        }

        private fun applySelected(viewHolder: ViewHolder, selected: Boolean) {
            val textView = viewHolder.getView<TextView>(MomentViewIds.tab_text_view)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) 19f else 16f)
            textView.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
        }

        data class TabWidthResult(val unselectedWidth: Int, val selectedWidth: Int)

        // Measures the tab once in unselected and once in selected style.
        private fun measureTab(viewHolder: ViewHolder, metaData: TabPageMetaData?): TabWidthResult {
            val itemView = viewHolder.itemView
            bindTabText(viewHolder, metaData)
            applySelected(viewHolder, false)
            /**
             * A spec of size zero with mode UNSPECIFIED places no limit, so measuredWidth is the
             * width the content wants in the current style.
             */
            itemView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED))
            val unselectedWidth = itemView.measuredWidth
            applySelected(viewHolder, true)
            itemView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED))
            /**
             * The detached copy is left in selected style, but each call resets it to unselected
             * before the first measure, so this does not carry into the next result.
             */
            val selectedWidth = itemView.measuredWidth
            return TabWidthResult(unselectedWidth, selectedWidth)
        }
    }

    private val viewHolder: ViewHolder
    // Detached copy of the tab, used only for measuring widths.
    private val measureViewHolder: ViewHolder
    /**
     * Null until setPageMetaData runs; until then setSelected changes only the text style and
     * leaves the width alone.
     */
    private var tabWidthResult: TabWidthResult? = null

    init {
        viewHolder = createViewHolder(context, this, true)
        measureViewHolder = createViewHolder(context, this, false)
    }

    fun setFraction(fraction: Float) {
        applyFraction(viewHolder, fraction)
    }

    override fun setPageMetaData(metaData: TabPageMetaData?) {
        bindTabText(viewHolder, metaData)
        // Runs even when metaData is null, and then measures whatever text the detached copy
        // already holds.
        tabWidthResult = measureTab(measureViewHolder, metaData)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applySelected(viewHolder, selected)
        tabWidthResult?.let {
            val itemView = viewHolder.itemView
            // If the shown copy has no layout params yet, no width is set.
            itemView.layoutParams?.width = if (selected) it.selectedWidth else it.unselectedWidth
        }
    }
}

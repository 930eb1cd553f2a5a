/*
 * Tab that shows a page title in a larger bold style when selected and a smaller normal style
 * otherwise, and resizes to match. It inflates the tab layout twice: once attached to itself for
 * display, and once detached for measuring only. When page metadata arrives, the title is set on
 * the shown copy and the detached copy is measured in both styles. setSelected then restyles the
 * shown copy and picks the stored width. Both copies share one color state list keyed on the
 * selected state.
 */
package com.tencent.privaza.gametopic.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.StateSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.gametopic.R
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData

class GameTopicTabView(
    context: Context,
    tabIndex: Int,
    tabCount: Int
) : SimpleTabPageIndicator.TabView(context, tabIndex, tabCount) {

    /**
     * Inflated with attachToRoot true, so the layout is added to this tab and is what the user
     * sees.
     */
    private val selectedHolder = createViewHolder(context, this, true)
    /**
     * Inflated with this as root but not attached, so it gets matching layout params yet stays off
     * screen; only measureTab uses it.
     */
    private val unselectedHolder = createViewHolder(context, this, false)
    /**
     * Null until setPageMetaData runs; before that, setSelected changes only the text style.
     */
    private var widthResult: Companion.TabWidthResult? = null

    override fun setPageMetaData(pageMetaData: TabPageMetaData?) {
        bindPageMetaData(selectedHolder, pageMetaData)
        val result = measureTab(unselectedHolder, pageMetaData)
        widthResult = result
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyTextStyle(selectedHolder, selected)
        val result = widthResult ?: return
        selectedHolder.itemView.layoutParams?.apply {
            // Example: if the title measures 80px normal and 96px bold, selecting sets the holder
            // view's width to 96 and deselecting sets it back to 80.
            width = if (selected) result.selectedWidth else result.unselectedWidth
        }
    }

    companion object {

        private val normalTextColor = -0x1000000
        /**
         * Same color with alpha 153 of 255, about 60% opacity, for tabs that are not selected.
         */
        private val unselectedTextColor = ColorUtils.setAlphaComponent(normalTextColor, 153)

        val textColors: ColorStateList = createColorStateList(
            normalTextColor,
            unselectedTextColor
        )

        private fun createViewHolder(
            context: Context,
            root: ViewGroup?,
            attachToRoot: Boolean
        ): ViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.layout_gametopic_tab,
                root,
                attachToRoot
            )
            val holder = ViewHolder(view)
            holder.findViewById<TextView>(R.id.tab_text_view).setTextColor(textColors)
            holder.findViewById<View>(R.id.tab_underline_view)
                .setBackgroundResource(R.drawable.ds_gametopic_tab_underline_bkg)
            return holder
        }

        private fun createColorStateList(normalColor: Int, normalDisabledColor: Int): ColorStateList {
            // Order matters because the first matching state wins: selected views get normalColor,
            // and the wildcard gives every other view normalDisabledColor.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                StateSet.WILD_CARD
            )
            val colors = intArrayOf(
                normalColor,
                normalDisabledColor
            )
            return ColorStateList(states, colors)
        }

        private fun bindPageMetaData(
            holder: ViewHolder,
            metaData: TabPageMetaData?
        ) {
            // Null metadata leaves the current title unchanged.
            metaData ?: return
            val tvText = holder.findViewById<TextView>(R.id.tab_text_view)
            tvText.text = metaData.title
        }

        private fun applyTextStyle(holder: ViewHolder, selected: Boolean) {
            val tvText = holder.findViewById<TextView>(R.id.tab_text_view)
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (selected) 19f else 16f)
            tvText.typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
        }

        // 分别以未选中和选中样式测量tab宽度
        private fun measureTab(holder: ViewHolder, pageMetaData: TabPageMetaData?): TabWidthResult {
            val view = holder.itemView

            bindPageMetaData(
                holder,
                pageMetaData
            )

            applyTextStyle(holder, false)
            // UNSPECIFIED with size 0 lets the view report its natural width with no parent limit.
            val unselectedWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val unselectedHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(unselectedWidthSpec, unselectedHeightSpec)
            val unselectedWidth = view.measuredWidth

            // The detached holder is left in the selected style afterwards, which does not affect
            // the shown copy.
            applyTextStyle(holder, true)
            val selectedWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val selectedHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(selectedWidthSpec, selectedHeightSpec)
            val selectedWidth = view.measuredWidth

            return TabWidthResult(unselectedWidth, selectedWidth)
        }

        data class TabWidthResult(val unselectedWidth: Int, val selectedWidth: Int)

    }

}

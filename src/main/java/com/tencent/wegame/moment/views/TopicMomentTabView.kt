/*
 * Tab that shows a title with an underline and switches it between bold 19sp when selected and
 * normal 16sp otherwise. It inflates two copies of one layout: the one attached to this tab is
 * what shows, and the detached one is only measured. setPageMetaData titles the shown copy and
 * measures the detached copy in both styles. setSelected then restyles the shown copy and sets its
 * width to the matching measurement, so the tab's width follows its text size.
 */
package com.tencent.wegame.moment.views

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

import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentLayoutIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData

import lib.common.list.adapter.core.ViewHolder
import androidx.core.graphics.ColorUtils

class TopicMomentTabView(context: Context, index: Int, length: Int): SimpleTabPageIndicator.TabView(context, index, length) {

    /**
     * Attached to this tab; when attaching, inflate returns the root, so this holder is built on
     * the tab itself.
     */
    private val selectedViewHolder = Helper.inflateTabView(context, this, true)
    /**
     * Not attached; it is used only to measure the title in both styles.
     */
    private val unselectedViewHolder = Helper.inflateTabView(context, this, false)

    /**
     * Stays null until setPageMetaData runs, so setSelected changes no width before then.
     */
    private var tabWidths: Helper.TabWidthResult? = null

    override fun setPageMetaData(metaData: TabPageMetaData?) {
        Helper.setTabText(selectedViewHolder, metaData)
        tabWidths = Helper.measureTabWidths(unselectedViewHolder, metaData)
    }

    override fun setSelected(selected: Boolean) {
        // Calling super first updates the selected state that picks the title colour.
        super.setSelected(selected)
        Helper.setTabTextStyle(selectedViewHolder, selected)
        tabWidths?.let {
            selectedViewHolder.itemView.layoutParams?.let { lp ->
                lp.width = if (selected) it.selectedWidth else it.unselectedWidth
            }
        }
    }

    companion object Helper {

        /**
         * Black at alpha 0x99, 153 of 255.
         */
        private val selectedColor = ColorUtils.setAlphaComponent(Color.BLACK, 0x99)
        val textColors = buildColorStateList(Color.BLACK, selectedColor)

        private fun buildColorStateList(unselectedColor: Int, selectedColor: Int): ColorStateList {
            val selectedState = intArrayOf(android.R.attr.state_selected)
            val defaultState = StateSet.WILD_CARD
            // Order matters: the first matching state wins, so selected tabs get opaque black, and
            // every other state falls to the wildcard and gets the translucent colour.
            return ColorStateList(arrayOf(selectedState, defaultState), intArrayOf(unselectedColor, selectedColor))
        }

        private fun inflateTabView(context: Context, root: ViewGroup, selected: Boolean): ViewHolder {
            val holder = ViewHolder(LayoutInflater.from(context)
                    .inflate(MomentLayoutIds.layout_topic_moment_tab, root, selected))
            holder.findViewById<TextView>(MomentViewIds.tab_text_view)
                    .setTextColor(textColors)
            holder.findViewById<View>(MomentViewIds.tab_underline_view)
                    .setBackgroundResource(MomentDrawableIds.ds_topic_moment_tab_underline_bkg)
            return holder
        }

        private fun setTabTextStyle(holder: ViewHolder, selected: Boolean) {
            holder.findViewById<TextView>(MomentViewIds.tab_text_view).apply {
                // This change in text size is why the two measured widths differ.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, if (selected) 19f else 16f)
                typeface = Typeface.defaultFromStyle(if (selected) Typeface.BOLD else Typeface.NORMAL)
            }
        }

        private fun setTabText(holder: ViewHolder, metaData: TabPageMetaData?) {
            metaData?.let {
                holder.findViewById<TextView>(MomentViewIds.tab_text_view).apply {
                    text = it.title
                }
            }
        }

        /**
         * For example, a title measuring 80 px at 16sp and 95 px at 19sp gives TabWidthResult(80,
         * 95). With null metaData, the previous text is measured again.
         */
        private fun measureTabWidths(holder: ViewHolder, metaData: TabPageMetaData?): TabWidthResult {
            val itemView = holder.itemView
            // UNSPECIFIED specs let the view take its full content size with no limit.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            setTabText(holder, metaData)
            setTabTextStyle(holder, false)
            itemView.measure(widthMeasureSpec, heightMeasureSpec)
            val unselectedWidth = itemView.measuredWidth
            // This leaves the detached copy in bold, which has no visible effect because it is
            // never shown.
            setTabTextStyle(holder, true)
            itemView.measure(widthMeasureSpec, heightMeasureSpec)
            val selectedWidth = itemView.measuredWidth
            return TabWidthResult(unselectedWidth, selectedWidth)
        }

        data class TabWidthResult(val unselectedWidth: Int, val selectedWidth: Int)
    }
}

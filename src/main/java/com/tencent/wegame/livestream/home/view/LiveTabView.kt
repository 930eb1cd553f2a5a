/*
 * A tab that inflates the same layout twice: one copy is added to the tab and shown, and the other
 * stays detached and is used only for measuring. setPageMetaData binds the title and corner tag to
 * the shown copy. It then measures the detached copy in the unselected and selected styles and
 * stores both widths. setSelected restyles the shown copy and sets its width from the stored
 * result, so the width changes only after setPageMetaData has run once. setFraction swaps the
 * underline drawable at the halfway point of a scroll.
 */
package com.tencent.wegame.livestream.home.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wegame.livestream.R
import com.tencent.wegame.service.business.bean.TabBaseBean
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import lib.common.list.adapter.core.ViewHolder

class LiveTabView(
        context: Context,
        private val parser: TabIndicatorStyle,
        tabIndex: Int,
        tabCount: Int
) : SimpleTabPageIndicator.TabView(context, tabIndex, tabCount) {

    /**
     * 生成 ViewHolder
     *
     * 这里使用两个 itemView，其中一个用于显示效果，而另一个则是和它布局完全一样，只不过attached参数为 false，
     * 这样创建出来的 itemView 是没有测量/布局的，利用这个特性，就获取出选择/非选择的宽度了
     */
    private val attachedHolder = inflateTab(context, this, true)
    /**
     * With attachToRoot false, inflate returns the layout's own root, which this parent only
     * supplies with layout params and never adds. Measuring it therefore leaves the drawn tab
     * untouched.
     */
    private val detachedHolder = inflateTab(context, this, false)

    /**
     * Stays null until the first setPageMetaData; until then setSelected leaves the width alone.
     */
    private var tabWidth: TabWidthResult? = null

    override fun setPageMetaData(pageMetaData: TabPageMetaData?) {
        bindTabContent(attachedHolder, pageMetaData)
        tabWidth = measureTabWidths(detachedHolder, pageMetaData, parser)
    }

    fun setFraction(fraction: Float) {
        updateUnderline(attachedHolder, fraction)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        updateTextStyle(attachedHolder, selected, parser)

        // inflate with attachToRoot true returns the parent, so the attached holder wraps this tab
        // itself. These are the tab's own layout params, which are null until it has been added to
        // a parent.
        val lp = attachedHolder.itemView.layoutParams
        tabWidth?.let {
            // For example, with widths of 120px unselected and 140px selected, selecting the tab
            // sets the width to 140px, so it grows to fit its larger or bold text.
            lp?.width = if (selected) {
                it.selectedWidth
            } else {
                it.unselectedWidth
            }
        }
    }

    companion object {

        /**
         * 生成 ViewHolder
         */
        private fun inflateTab(context: Context, parent: ViewGroup, attachToRoot: Boolean): ViewHolder {
            val viewHolder = ViewHolder(
                    LayoutInflater.from(context)
                            .inflate(R.layout.layout_live_stream_fragment_tab, parent, attachToRoot)
            )

            // Both copies start with the start-underline selector, so the drawn copy and the
            // measured copy match.
            viewHolder
                    .findViewById<View>(R.id.tab_underline_view)
                    .setBackgroundResource(
                            R.drawable.ds_live_fragment_tab_underline_start_bkg_selector
                    )

            return viewHolder
        }

        /**
         * 绑定 Tab 数据
         */
        private fun bindTabContent(viewHolder: ViewHolder, pageMetaData: TabPageMetaData?) {
            // A null page changes nothing, so the previous title and corner tag remain.
            if(pageMetaData != null) {
                viewHolder.findViewById<TextView>(R.id.tab_text_view).text =
                        pageMetaData.title

                val cornerTagView = viewHolder.findViewById<View>(R.id.tab_corner_tag_view)
                val tabBean = pageMetaData.extra as? TabBaseBean
                // The corner tag shows only when extra is a TabBaseBean whose showCornerIconFlag
                // is exactly 1. Any other flag, or another extra type, hides it.
                cornerTagView.visibility = if (tabBean != null && tabBean.showCornerIconFlag == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

        /**
         * 更新滚动效果
         */
        private fun updateUnderline(viewHolder: ViewHolder, fraction: Float) {
            // For example, a fraction of 0.3 keeps the start drawable, while 0.5 or more switches
            // to the end drawable.
            val bgRes = if (fraction < 0.5f) {
                R.drawable.ds_live_fragment_tab_underline_start_bkg_selector
            } else {
                R.drawable.ds_live_fragment_tab_underline_end_bkg_selector
            }
            viewHolder.findViewById<View>(R.id.tab_underline_view).setBackgroundResource(bgRes)
        }

        private fun updateTextStyle(viewHolder: ViewHolder, selected: Boolean, parser: TabIndicatorStyle) {
            viewHolder.findViewById<TextView>(R.id.tab_text_view).apply {
                setTextColor(if (selected) {
                    parser.selectedTextColor
                } else {
                    parser.unselectedTextColor
                })
                // The style stores sizes as pixels, so PX units stop them from being scaled a
                // second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, if (selected) {
                    parser.selectedTextSize
                } else {
                    parser.unselectedTextSize
                }.toFloat())
                // Bold is used only when the tab is selected and the style allows it; unselected
                // text is always normal.
                typeface = Typeface.defaultFromStyle(if (selected && parser.selectedTextBold) {
                    Typeface.BOLD
                } else {
                    Typeface.NORMAL
                })
            }
        }

        /**
         * 计算选中/非选中的宽度
         */
        private fun measureTabWidths(viewHolder: ViewHolder, pageMetaData: TabPageMetaData?, parser: TabIndicatorStyle): TabWidthResult {
            // The content is bound first so the text decides the width. UNSPECIFIED specs let each
            // pass report the natural width in that style. The detached copy is left in the
            // selected style afterwards, which is never drawn.
            with(viewHolder.itemView) {
                bindTabContent(viewHolder, pageMetaData)

                updateTextStyle(viewHolder, false, parser)
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val unselected = measuredWidth

                updateTextStyle(viewHolder, true, parser)
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val selected = measuredWidth

                return TabWidthResult(unselected, selected)
            }
        }

        /**
         * Both widths are in pixels, as measured.
         */
        data class TabWidthResult(val unselectedWidth: Int, val selectedWidth: Int)
    }
}

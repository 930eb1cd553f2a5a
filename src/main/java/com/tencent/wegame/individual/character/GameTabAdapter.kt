/*
 * Renders a list row holding a TabLayout with one tab per game in the bean, and keeps the chosen
 * tab across rebinds. When the user picks a different tab, its text is published into shared
 * context under "switchTab". The row collapses to zero size and GONE only when both the adapter's
 * hidden flag and the bean's isHide are set. setHidden only stores the flag, so it takes effect on
 * the next bind.
 */
package com.tencent.wegame.individual.character

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.google.android.material.tabs.TabLayout
import com.tencent.wegame.individual.DimenRes
import com.tencent.privaza.individual.IndividualViewIds
import com.tencent.wegame.individual.LayoutRes
import com.tencent.wegame.individual.bean.GameTabBean
import kotlinx.android.synthetic.main.title_game_tab.view.*
import com.tencent.privaza.datasource.setContextValue

/**
 * 游戏Tab列表
 */
class GameTabAdapter(context: Context, bean: GameTabBean,
                     invisible: Boolean) : BaseRecyclerAdapter<GameTabBean>(context, bean) {

    /**
     * Index of the tab to reselect on each bind. It starts at the first tab and is changed only by
     * the listener, so it survives removeAllTabs during a rebind.
     */
    private var selectedIndex = 0
    /**
     * One of the two conditions for collapsing the row. It is read only in bindViewHolder, so a
     * change made through setHidden needs a rebind to show.
     */
    private var hidden: Boolean = invisible
    private var initialHidden: Boolean = hidden
    /**
     * A single instance, so bind can remove it before rebuilding the tabs and re-add it afterwards
     * without stacking duplicate listeners.
     */
    private val tabSelectedListener = TabSelectedListener()

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override fun getLayoutId(): Int {
        return LayoutRes.title_game_tab
    }

    override fun bindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.itemView.apply {
            // The listener is detached first so that removing, adding and select() below do not
            // reach onTabSelected and publish a switch while tabs are being rebuilt.
            tablayout.removeOnTabSelectedListener(tabSelectedListener)
            tablayout.removeAllTabs()
            // Tabs are added unselected. A null tab list gives an empty range, which leaves the
            // strip with no tabs.
            for (i in bean.tabs?.indices ?: IntRange.EMPTY) {
                tablayout.addTab(tablayout.newTab(), false)
                tablayout.getTabAt(i)!!.text = bean.tabs!![i].game_name

                // The custom view replaces the default look. The text set on the tab just above is
                // still what SwitchTabRunnable reads.
                tablayout.getTabAt(i)!!.customView = createTabView(i)
            }
            // Restores the saved selection. If fewer tabs now exist than selectedIndex needs,
            // getTabAt returns null and no tab is selected.
            tablayout.getTabAt(selectedIndex)?.select()

            //添加监听事件
            tablayout.addOnTabSelectedListener(tabSelectedListener)

            val layoutParams = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
            // Collapse needs both flags. For example, hidden = true with bean.isHide = false still
            // shows the full row.
            if (hidden && bean.isHide) {
                layoutParams.height = 0
                layoutParams.width = 0
                viewHolder.itemView.visibility = View.GONE
            } else {
                // Margins are set only in this branch, so a collapsed row keeps whatever margins
                // it had, but its size is zero.
                layoutParams.height = this@GameTabAdapter.context.resources.getDimensionPixelSize(DimenRes.game_tab_height)
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin = this@GameTabAdapter.context.resources.getDimensionPixelSize(DimenRes.game_tab_margin)
                layoutParams.bottomMargin = this@GameTabAdapter.context.resources.getDimensionPixelSize(DimenRes.game_tab_margin)
                layoutParams.leftMargin = this@GameTabAdapter.context.resources.getDimensionPixelSize(DimenRes.game_tab_margin_left)
                viewHolder.itemView.visibility = View.VISIBLE
            }
            viewHolder.itemView.layoutParams = layoutParams
        }

    }


    /**
     * Inflated with no parent, so the root's layout attributes are not applied. Assumes bean.tabs
     * is non-null; it is only called from the bind loop over existing tabs.
     */
    private fun createTabView(position: Int): View {
        val view = LayoutInflater.from(context).inflate(LayoutRes.tab_text, null)
        // 根据tab的position获取当前view
        val tvName = view.findViewById<TextView>(IndividualViewIds.tv_tab)
        tvName.text = bean.tabs!![position].game_name
        return view
    }

    inner class TabSelectedListener : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        /**
         * Selecting the index already stored does nothing. Otherwise the index is updated at once
         * and publishing is posted to the tab's custom view queue. If the tab has no custom view,
         * the index still changes but nothing is published.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (selectedIndex == tab!!.position) {
                return
            }
            selectedIndex = tab.position
            tab.customView?.post(SwitchTabRunnable(tab))
        }

        inner class SwitchTabRunnable(private val tab: TabLayout.Tab?) : Runnable {
            override fun run() {
                // Publishes the tab's text, which is the game_name set in bind, under the key
                // "switchTab".
                setContextValue("switchTab", tab!!.getText().toString())
            }
        }

    }


}

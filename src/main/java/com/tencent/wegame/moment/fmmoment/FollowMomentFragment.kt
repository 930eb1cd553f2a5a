/*
 * Follow-feed tab page: it relies on BaseFeedFragment for the list and adds visibility broadcasts,
 * list styling, tab reselection handling and page reporting. Visibility changes are posted on the
 * EventBus under "FollowMomentVisible" so other components can follow the tab's state.
 */
package com.tencent.wegame.moment.fmmoment

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.wegame.moment.R
import com.tencent.wegame.pagereport.PageInfo
import com.tencent.privaza.pagereport.ReportMode
import org.jetbrains.anko.backgroundColor
import com.tencent.privaza.moment.fmmoment.BaseFeedFragment

class FollowMomentFragment : BaseFeedFragment(), FeedEventListener, TabBarView.OnTabSelectedListener, PageInfo {
    override fun getPageTag(): String
            = "01004002"

    override fun getPageName(): String = "follow_moment"

    override fun onInVisible() {
        super.onInVisible()
        // Posts false when the page leaves view; onVisible posts true under the same key, so
        // listeners always get both transitions.
        EventBus.getInstance().post("FollowMomentVisible", false)
    }

    override fun onVisible() {
        super.onVisible()
        EventBus.getInstance().post("FollowMomentVisible", true)
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)

        val recyclerView = refreshableRecyclerView.recyclerView
        // Child views cannot take focus, which keeps focusable feed items from pulling the scroll
        // position when they bind.
        recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS


        (refreshableRecyclerView as? WGRefreshableRecyclerView)?.run {
            backgroundColor =
                    ContextCompat.getColor(
                            this@FollowMomentFragment.context!!,
                            R.color.C3)
        }
    }

    override fun onItemSelected(position: Int, indicator: TabBarView.TabItem?) {

    }

    /**
     * Tapping the already selected tab scrolls the feed to the top and reloads it.
     */
    override fun onItemReselected(position: Int, indicator: TabBarView.TabItem?) {
        scrollToTopAndRefresh()
    }

    override fun onItemUnselected(position: Int, indicator: TabBarView.TabItem?) {

    }

    /**
     * The page is reported with its duration.
     */
    override fun getReportMode(): ReportMode = ReportMode.EI_WITH_DURATION
}

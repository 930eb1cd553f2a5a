/*
 * Feed fragment that reports itself under a fixed page name and tag, with duration reporting and
 * the gameId parameter as an extra property. A ScrollPositionListener is created when the view is
 * inflated. Once the lazy view is ready, scrollListener3 forwards every scroll of the feed's
 * RecyclerView to it, and it is reset to the list's position each time the fragment becomes
 * visible.
 */
package com.tencent.wegame.moment.fmmoment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.moment.PrefetchMarker
import com.tencent.privaza.moment.background.ScrollPositionListener
import com.tencent.wegame.pagereport.PageInfo
import com.tencent.privaza.pagereport.ReportMode
import java.util.Properties
import com.tencent.privaza.datasource.ListPlugin
import com.tencent.privaza.moment.fmmoment.BaseFeedFragment

class MomentFeedFragment : BaseFeedFragment(), ListPlugin, PrefetchMarker, PageInfo {

    override fun getPageName(): String = "moment_feed"

    override fun getPageTag(): String = "02003001"

    private var backgroundHelper: ScrollPositionListener? = null
    private val scrollListener3 = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            backgroundHelper?.onScrolled(recyclerView, dx, dy)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyViewReady() {
        super.onLazyViewReady()
        refreshableRecyclerView.recyclerView.addOnScrollListener(scrollListener3)

    }

    override fun getReportMode() = ReportMode.EI_WITH_DURATION

    override fun getExtraProperties(): Properties?  = Properties().apply {
        // String.valueOf turns a missing gameId into the text "null" rather than failing.
        this.setProperty("gameId", java.lang.String.valueOf(params["gameId"]))
    }

    override fun onVisible() {
        super.onVisible()
        backgroundHelper?.reset(refreshableRecyclerView.recyclerView)
    }



    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        backgroundHelper = ScrollPositionListener()
    }
}

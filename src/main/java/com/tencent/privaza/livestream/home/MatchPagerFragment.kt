package com.tencent.privaza.livestream.home

import android.view.View
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import org.jetbrains.anko.bundleOf

class MatchPagerFragment : LiveMatchHomeFragment() {
    /**
     * Never changed here, and getPages holds one page, so the default tab is always index 0.
     */
    private var pageIndex = 0

    override fun getPages(): List<TabPageMetaData> {
        return listOf(
            FragmentPageMetaData("/match_page",
                AppUtils.getString(LivestreamStringIds.game_live_and_match_fragment),
                MatchMainFragment::class.java,
                bundleOf("_pi_report_name" to MatchMainFragment.buildPageReportName(getReportPageName()))))
    }

    override fun getDefaultTabIndex(): Int {
        return pageIndex
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        initHeader(view)
    }

    /**
     * Read once. A missing or non-String argument gives an empty string.
     */
    private val schemeHost: String by lazy {
        arguments?.get(Property.scheme_host.name) as? String ?: ""
    }

    override fun getReportPageName(): String {
        return schemeHost
    }
}

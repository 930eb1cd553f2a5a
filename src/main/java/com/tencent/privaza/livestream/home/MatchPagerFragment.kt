/*
 * Sets up a match pager with a single tab page, a MatchGameFragment, which opens first and reports
 * under the scheme host taken from the fragment's arguments.
 */
package com.tencent.privaza.livestream.home

import android.view.View
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import org.jetbrains.anko.bundleOf
import com.tencent.wegame.livestream.home.MatchGameFragment

class MatchPagerFragment : LiveMatchHomeFragment() {
    private var pageIndex = 0

    /**
     * The child page receives a report name built from reportPageName, plus the game_id argument
     * passed on as a String, which is null if absent.
     */
    override fun createTabPages(): List<TabPageMetaData> {
        return listOf(
            FragmentPageMetaData("/match_page",
                AppUtils.getString(LivestreamStringIds.game_live_and_match_fragment),
                MatchGameFragment::class.java,
                bundleOf("_pi_report_name" to MatchGameFragment.buildMatchPageUrl(reportPageName),
                    Property.game_id.name to arguments?.getString(Property.game_id.name))))
    }

    /**
     * pageIndex is never changed in this class, so the first and only tab is the default.
     */
    override val defaultTabIndex: Int get() {
        return pageIndex
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)

        initHeader(view)
    }

    /**
     * Read once, lazily, from arguments; it falls back to an empty string when scheme_host is
     * missing or is not a String.
     */
    private val schemeHost: String by lazy {
        arguments?.get(Property.scheme_host.name) as? String ?: ""
    }

    override val reportPageName: String get() {
        return schemeHost
    }
}

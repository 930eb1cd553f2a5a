/*
 * Builds the tab pages for a game's live screen: a match tab that is included only when the
 * resolved game id equals 26, followed by a live tab. Arguments are read lazily, each accepting
 * either a typed value or a numeric string and falling back to 0 or an empty string. The match tab
 * gets the resolved game id, and the live tab gets a tab id that is derived from the game id when
 * none was passed.
 */
package com.tencent.privaza.livestream.home

import android.view.View
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import org.jetbrains.anko.bundleOf
import com.tencent.wegame.livestream.home.LiveGameHomeFragment
import com.tencent.wegame.livestream.home.LiveHomeFragment2
import com.tencent.wegame.livestream.home.MatchGameFragment

class LiveTabsFragment : LiveMatchHomeFragment() {

    private val _tabId by lazy {
        arguments?.get(Property.tab_id.name) as? String ?: ""
    }

    private val _gameId by lazy {
        // A Long or a numeric String is accepted; any other type or an unparsable string gives 0.
        when (val value = arguments?.get(Property.game_id.name)) {
            is Long -> value
            is String -> value.toLongOrNull()
            else -> null
        } ?: 0L
    }

    private val initialTabIdx by lazy {
        // An Int or a numeric String is accepted; anything else gives tab 0.
        when (val value = arguments?.get(Property.tab_pos.name)) {
            is Int -> value
            is String -> value.toIntOrNull()
            else -> null
        } ?: 0
    }

    val schemeHost: String by lazy {
        arguments?.get(Property.scheme_host.name) as? String ?: ""
    }

    override fun createTabPages(): List<TabPageMetaData> {

        val bundle = bundleOf(
            "_pi_report_name" to MatchGameFragment.buildMatchPageUrl(schemeHost)
        ).apply {
            LazyFragment.putLazyLoadFlag(this, true)
            putInt(Property.is_homepage_flag.name, 0)
            putLong(Property.game_id.name, resolveGameId())
        }
        val tabMatch = FragmentPageMetaData(
            "/match_page", AppUtils.getString(LivestreamStringIds.game_live_and_match_fragment),
            MatchGameFragment::class.java, bundle
        ).takeIf { resolveGameId() == 26L }

        val bundle2 = bundleOf(
            "_pi_report_name" to LiveHomeFragment2.buildLivePageUrl(schemeHost)
        ).apply {
            LazyFragment.putLazyLoadFlag(this, true)
            putString(Property.tab_id.name, defaultTabId)
        }
        val tabLive = FragmentPageMetaData(
            "/live_page", AppUtils.getString(LivestreamStringIds.live_txt),
            LiveGameHomeFragment::class.java, bundle2
        )

        return listOfNotNull(tabMatch, tabLive)
    }

    override val defaultTabIndex: Int get() {
        // Used as given, with no check against how many tabs createTabPages returned.
        return initialTabIdx
    }

    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        initHeader(view)
    }

    private val defaultTabId
        get() = _tabId.ifEmpty { "3_$_gameId" }

    private fun resolveGameId(): Long {
        // With game id 0 and tab id "3_26", the second segment gives 26. A tab id without a
        // numeric second segment, such as "abc", gives 0.
        return _gameId.takeIf { it != 0L } ?: defaultTabId.split("_").getOrNull(1)?.toLongOrNull() ?: 0L
    }
}

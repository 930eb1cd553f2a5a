package com.tencent.privaza.livestream.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.home.MatchGameFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** A game's live and match page, opened by its page URI: its match tab shows the game's matches, its live tab the game's rooms. */
@RunWith(StartApp.WithBackend::class)
class GameLiveAndMatchTest {

    @Test
    fun theGamePageShowsItsMatchesAndItsRooms() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess() // as the login page does once signed in
        val page = StartApp.openPage("live_game_page_detail?game_id=26") as FragmentActivity
        // frames come as the clock moves (the live page's anchors flip without end)
        ShadowChoreographer.setPaused(true)
        val screen = page.window.decorView
        val tick = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // the match tab first: the match on now (teams and score) and the season's schedule
        StartApp.shown(screen, "the match tab") {
            tick()
            it.containsAll(listOf("Match", "Live", "Iron Owls", "Red Wolves", "1 : 0", "Spring Split", "2026"))
        }
        val tabs = page.supportFragmentManager.fragments.filterIsInstance<LiveTabsFragment>().single()
        val matches = tabs.childFragmentManager.fragments.filterIsInstance<MatchGameFragment>().single()
        val programs = matches.requireView().findViewById<RecyclerView>(R.id.list_view)
        programs.scrollToPosition(programs.adapter!!.itemCount - 1)
        StartApp.shown(screen, "the next match in the schedule") {
            tick()
            "Blue Herons" in StartApp.texts(programs)
        }
        tabs.rootViewPager.currentItem = 1
        StartApp.shown(screen, "the live tab's rooms") {
            tick()
            it.containsAll(listOf("Late ranked games", "League replays"))
        }
    }

    /** The tabs fragment of the page a page URI opens, the page created only (its pages not loaded). */
    private fun tabsOf(pageUri: String): LiveTabsFragment {
        val scheme = RuntimeEnvironment.getApplication().getString(com.gta.free.cheats.mod.R.string.app_page_scheme)
        val page = Robolectric.buildActivity(GameLiveAndMatchActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://$pageUri"))).create().get()
        page.supportFragmentManager.executePendingTransactions()
        return page.supportFragmentManager.fragments.filterIsInstance<LiveTabsFragment>().single()
    }

    @Test
    fun theUriNamesTheGameByTabIdOrGameIdAndItsPathPicksTheTab() {
        // a tab id alone names its game (3_26: game 26, which has matches); the path /live_page picks the live tab
        val byTabId = tabsOf("live_game_page_detail/live_page?tab_id=3_26")
        assertEquals("26", byTabId.arguments!!.getString(Property.game_id.name))
        assertEquals(1, byTabId.arguments!!.getInt(Property.tab_pos.name))
        assertEquals(listOf("Match", "Live"), byTabId.createTabPages().map { it.title })
        // a game id alone names its tab; a game without matches has the live tab alone
        val byGameId = tabsOf("live_game_page_detail?game_id=2")
        assertEquals("3_2", byGameId.arguments!!.getString(Property.tab_id.name))
        assertEquals(listOf("Live"), byGameId.createTabPages().map { it.title })
    }
}

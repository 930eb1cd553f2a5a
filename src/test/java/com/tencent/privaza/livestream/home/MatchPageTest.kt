package com.tencent.privaza.livestream.home

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.livestream.home.MatchGameFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The match page (OnlyMatchActivity), opened by its page URI. When the chat tab comes before the game's tabs, the tabs swap takes the chat tab's fragment off its pager (it crashed on each fragment detach). */
@RunWith(StartApp.WithBackend::class)
class MatchPageTest {

    @Test
    fun theMatchPageShowsTheMatchOfTheGameItsUriNames() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val page = StartApp.openPage("match_page_detail?game_id=26") as FragmentActivity
        ShadowChoreographer.setPaused(true)
        StartApp.shown(page.window.decorView, "game 26's match") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            it.containsAll(listOf("Iron Owls", "Red Wolves", "Spring Split"))
        }
        // the tabs the game keeps under the player come from the backend by the same game id
        val matches = page.supportFragmentManager.fragments.filterIsInstance<MatchPagerFragment>().single().childFragmentManager.fragments.filterIsInstance<MatchGameFragment>().single()
        StartApp.waitFor("game 26's match tabs") { matches.matchTabs.map { it.name } == listOf("News") }
    }
}

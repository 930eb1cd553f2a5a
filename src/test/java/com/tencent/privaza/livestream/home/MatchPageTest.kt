package com.tencent.privaza.livestream.home

import android.app.AlertDialog
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.home.item.MatchVsItem
import com.tencent.privaza.login.session.SessionManager
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.livestream.chatroom.MatchChatRoomFragment
import com.tencent.wegame.livestream.chatroom.anim666.Match666AnimationLayout
import com.tencent.wegame.livestream.home.MatchGameFragment
import com.tencent.wegame.main.feeds.BaseFeedsFragment
import com.tencent.wegame.main.feeds.FeedsColorIds
import lib.common.list.adapter.core.DsAdapterBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The match page (OnlyMatchActivity), opened by its page URI. When the chat tab comes before the game's tabs, the tabs swap takes the chat tab's fragment off its pager (it crashed on each fragment detach). */
@RunWith(StartApp.WithBackend::class)
class MatchPageTest {

    private fun openMatchPage(): FragmentActivity {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val page = StartApp.openPage("match_page_detail?game_id=26") as FragmentActivity
        ShadowChoreographer.setPaused(true)
        return page
    }

    private fun matchesOf(page: FragmentActivity) = page.supportFragmentManager.fragments.filterIsInstance<MatchPagerFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<MatchGameFragment>().single()

    @Test
    fun theMatchPageShowsTheMatchOfTheGameItsUriNames() {
        val page = openMatchPage()
        StartApp.shown(page.window.decorView, "game 26's match") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            it.containsAll(listOf("Iron Owls", "Red Wolves", "Spring Split"))
        }
        // the tabs the game keeps under the player come from the backend by the same game id
        val matches = matchesOf(page)
        StartApp.waitFor("game 26's match tabs") { matches.matchTabs.map { it.name } == listOf("News") }
        // the News tab lists its topic's feeds on the sheet's dark background: their titles are light
        val news = StartApp.awaitValue("the News tab") { matches.childFragmentManager.fragments.filterIsInstance<BaseFeedsFragment>().firstOrNull() }
        val row = StartApp.await(news.requireView(), "the News tab's feeds") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            StartApp.row(news.requireView(), "Patch notes: the new support hero and item changes")
        }!!
        assertEquals(page.getColor(FeedsColorIds.C3), row.findViewById<TextView>(FeedsViewIds.title).currentTextColor)
    }

    @Test
    fun aProgramSubscribedOnTheMatchPageIsKeptAndShownSubscribed() {
        val page = openMatchPage()
        val tick = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val programs = StartApp.await(page.window.decorView, "the schedule") {
            tick()
            page.window.decorView.findViewById<RecyclerView>(R.id.list_view)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }!!
        // the page's chat tab, once in the live match's chat room, asks for the schedule again in the same turn; a tap
        // before that answer would be undone by its rows (the app's order): the tap waits for the rows it brings
        val matches = matchesOf(page)
        val nextMatch = { (programs.adapter as DsAdapterBase).items.firstOrNull { (it as? MatchVsItem)?.data?.id == 703L } }
        var beforeEntry = nextMatch()
        StartApp.waitFor("the match's chat room entered") {
            beforeEntry = nextMatch()
            tick()
            // the game's tabs in: the chat tab is not made anew after this
            matches.matchTabs.isNotEmpty() && matches.childFragmentManager.fragments.any { (it as? MatchChatRoomFragment)?.isChatConnected() == true }
        }
        StartApp.waitFor("the schedule the room's entry asked for") { tick(); nextMatch().let { it != null && it !== beforeEntry } }
        programs.scrollToPosition(programs.adapter!!.itemCount - 1)
        // the next match's row: its alarm subscribes
        val row = StartApp.await(page.window.decorView, "the next match's row") { tick(); StartApp.row(programs, "Blue Herons") }
        val alarm = row.findViewById<TextView>(R.id.match_alarm_icon_view)
        assertEquals(page.getString(R.string.game_order_view_controller_1), alarm.text.toString())
        alarm.performClick()
        StartApp.waitFor("the subscription kept") {
            StartApp.stored("match_follows").entrySet().any { it.value.toString().contains("71:703") }
        }
        StartApp.shown(page.window.decorView, "the row shown subscribed") {
            tick()
            StartApp.row(programs, "Blue Herons")?.findViewById<TextView>(R.id.match_alarm_icon_view)?.text.toString() == page.getString(R.string.reserved_txt)
        }
        // tapped again, the row asks what its OK does: cancel the reminder
        StartApp.row(programs, "Blue Herons")!!.findViewById<TextView>(R.id.match_alarm_icon_view).performClick()
        assertEquals("Cancel the reminder for this match?", shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString())
    }

    @Test
    fun theCheersStillFloatingUpAreClearedByAReset() {
        // the chat room's cheer area, as a team's light resets it while two cheers are on their way
        val cheers = Match666AnimationLayout(RuntimeEnvironment.getApplication())
        cheers.setDrawables(listOf(android.graphics.drawable.ColorDrawable(android.graphics.Color.GREEN)))
        var ended = 0
        cheers.addCheer { ended++ }
        cheers.addCheer { ended++ }
        cheers.reset()
        assertEquals(0, cheers.childCount)
        assertEquals(2, ended)
    }
}

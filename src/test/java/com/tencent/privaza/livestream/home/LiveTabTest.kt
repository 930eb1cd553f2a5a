package com.tencent.privaza.livestream.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.login.LoginActivity
import com.tencent.wegame.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The main screen's Live tab (LiveMatchHomeFragment, from the live service): its live page shows the user's live tabs, the first tab's rooms and hot anchors from the backend, and the tab's red point notice; its match page a game's matches, where a reminder set is kept. */
@RunWith(StartApp.WithBackend::class)
class LiveTabTest {

    @Test
    fun theLiveTabShowsTheLiveTabsAndTheirRooms() {
        // as the start goes: the login page's guest sign-in opens the main screen
        val app = RuntimeEnvironment.getApplication()
        LoginActivity.launch(app, true, null)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.findViewById<View>(R.id.guest_txt).performClick()
        var next: android.content.Intent? = null
        StartApp.waitFor("the main screen") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        val tabBar = main.findViewById<TabBarView>(R.id.tabBarView)
        StartApp.waitFor("the main screen's tabs") { "Live" in StartApp.texts(tabBar) }
        tabBar.getTabView(StartApp.texts(tabBar).indexOf("Live")).performClick()
        // from here frames come as the clock moves (the hot anchors flip without end)
        ShadowChoreographer.setPaused(true)
        StartApp.shown(main.window.decorView, "the live page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // the page titles, the user's live tabs and the Recommended tab's rooms
            it.containsAll(listOf("Match", "Live", "Recommended", "Arena", "Late ranked games", "League replays"))
        }
        // the Recommended tab's header shows the hot anchors (two: they flip)
        StartApp.waitFor("the hot anchors") {
            main.window.decorView.findViewById<View>(R.id.second_online_anchor_view)?.visibility == View.VISIBLE
        }
        // the tab's red point: the backend's notice pops up over the Live tab; a tap on it opens what it names
        val notice = StartApp.await(main.window.decorView, "the red point notice") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the main screen asks for it 1.5 s after it starts
            LiveTabRedPointHelper.popupWindowRef?.get()?.contentView
        }
        assertEquals(listOf("Spring Split is on"), StartApp.texts(notice))
        notice!!.performClick()
        StartApp.waitFor("the notice's page") {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.data.toString() == "apppage://match_page_detail?game_id=26" }
        }
        // the Match page's title opens it: the schedule of the first game with matches
        StartApp.click(main.window.decorView, "Match")
        StartApp.shown(main.window.decorView, "the match page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            it.containsAll(listOf("Iron Owls", "Red Wolves", "Spring Split"))
        }
    }

    @Test
    fun aSingleHotAnchorShowsAloneBesideTheAnchorStrip() {
        // one room on the hot list (and in the strip as recommended)
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("live_rooms").remove("3002") }
        val main = StartApp.openMainScreenAsGuest(true)
        StartApp.clickTab(main, "Live")
        val root = main.window.decorView
        StartApp.waitFor("the hot anchor beside the strip") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            root.findViewById<View>(R.id.first_online_anchor_view)?.visibility == View.VISIBLE
        }
        assertEquals(View.GONE, root.findViewById<View>(R.id.second_online_anchor_view).visibility)
    }

    @Test
    fun aReminderSetOnTheMatchPanelIsKept() {
        // frames come as the clock moves: the Live page, loaded with the main screen, flips its hot anchors without end
        val main = StartApp.openMainScreenAsGuest(true)
        StartApp.clickTab(main, "Live")
        val tick = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        StartApp.shown(main.window.decorView, "the live page") { tick(); "Match" in it }
        StartApp.click(main.window.decorView, "Match")
        val programs = StartApp.await(main.window.decorView, "the schedule") { tick(); StartApp.row(main.window.decorView, "Red Wolves")?.parent as? RecyclerView }!!
        programs.scrollToPosition(programs.adapter!!.itemCount - 1)
        val row = StartApp.await(main.window.decorView, "the coming match's row") { tick(); StartApp.row(programs, "Blue Herons") }
        val alarm = row.findViewById<TextView>(com.tencent.privaza.livestream.R.id.match_alarm_icon_view)
        assertEquals(main.getString(R.string.game_order_view_controller_1), alarm.text.toString())
        alarm.performClick()
        StartApp.waitFor("the reminder kept") { tick(); StartApp.stored("match_follows").toString().contains("71:703") }
    }
}

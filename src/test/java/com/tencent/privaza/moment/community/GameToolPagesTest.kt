package com.tencent.privaza.moment.community

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A game's tool pages (shop, achievements, record) open by their page URI and show the game's config from the backend, or an error state for an unknown game. */
@RunWith(StartApp.WithBackend::class)
class GameToolPagesTest {
    /** Opens the page the manifest gives the URI's host, as OpenSDK does, and waits for the config request to be answered. */
    private fun open(uri: String, answered: (FragmentActivity) -> Boolean): FragmentActivity {
        val activity = StartApp.openPage(uri) as FragmentActivity
        StartApp.waitFor("$uri: the answer shown") { activity.findViewById<View>(R.id.content_layout) != null && answered(activity) }
        return activity
    }

    /** The game page the config's answer adds under the page's header, or null. */
    private fun FragmentActivity.gamePage() = (supportFragmentManager.fragments.single() as GameDetailFragment).childFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun shopPageShowsTheGameAndItsStore() {
        val activity = open("moment_shop?gameId=27") { it.findViewById<TextView>(R.id.game_name).text.isNotEmpty() && it.gamePage() != null }
        assertEquals(GameShopActivity::class.java, activity.javaClass)
        assertEquals("Star Drift", activity.findViewById<TextView>(R.id.game_name).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.goMoment).visibility)
        assertNotNull(activity.gamePage())
    }

    @Test
    fun achievementAndRecordPagesShowTheGamesAchievements() {
        val achieve = open("moment_achieve?gameId=27") { it.findViewById<TextView>(R.id.game_name).text.isNotEmpty() && it.gamePage() != null }
        assertEquals(GameAchieveActivity::class.java, achieve.javaClass)
        assertTrue(achieve.findViewById<TextView>(R.id.game_name).text.startsWith("Star Drift"))
        assertNotNull(achieve.gamePage())
        // the game's record page, with no page of its own named, shows the achievements under no header (hidden too while loading)
        val record = open("moment_game_history?gameId=27") { it.gamePage() != null }
        assertEquals(GameBattleActivity::class.java, record.javaClass)
        assertEquals(View.GONE, record.findViewById<View>(R.id.game_header).visibility)
    }

    @Test
    fun recordPageNamingAPageNotInstalledShowsTheAchievements() {
        // the record page names a page of its own whose bundle isn't there: the achievements are shown instead
        val record = open("moment_game_history?gameId=27&scheme=" + Uri.encode("rn://page?bundle=record")) { it.gamePage() != null }
        assertEquals(GameBattleActivity::class.java, record.javaClass)
    }

    @Test
    fun unknownGameHidesTheContent() {
        val activity = open("moment_achieve?gameId=99") { it.findViewById<View>(R.id.content_layout).visibility == View.GONE }
        assertEquals(GameAchieveActivity::class.java, activity.javaClass)
        assertEquals(0, activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.size)
    }
}

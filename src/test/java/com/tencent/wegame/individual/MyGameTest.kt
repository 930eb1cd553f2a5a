/*
 * Robolectric tests of the mygame_activity page. Each test opens the page through an OpenSDK
 * scheme link and builds the activity from the intent that link started. The first test views
 * 10001's games as a guest and checks the hour totals, the rows and the achievement fractions. The
 * second test copies 10001's games to the guest, opens the guest's own page and follows its link
 * to the store's web page.
 */
package com.tencent.wegame.individual

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A user's games (host mygame_activity): the hours played in all and today, and each game with its achievements; the user's own page links to where games are bought. */
@RunWith(StartApp.WithBackend::class)
class MyGameTest {
    /**
     * Read anew on each use, as in the other tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun anotherUsersGamesAreListedWithTheirHours() {
        val start = StartApp.signInAsGuest()
        // The viewer is a guest, while guestId and userId both name 10001, so this is another
        // user's page.
        assertTrue(OpenSDK.peekInstance().handle(start, "${app.getString(R.string.app_page_scheme)}://mygame_activity?guestId=10001&userId=10001"))
        shadowOf(Looper.getMainLooper()).idle()
        val page = Robolectric.buildActivity(MyGameActivity::class.java, shadowOf(start).nextStartedActivity).setup().visible().get()
        val root = page.window.decorView
        // `lists` collects every RecyclerView under a view by walking it depth first. `list` then
        // requires there to be exactly one.
        fun lists(v: View): List<RecyclerView> = if (v is RecyclerView) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()
        fun list() = lists(root).single()
        StartApp.shown(root, "games listed") { list().childCount == 2 }
        // 540000 s in all is 150 hours; 7200 s today is 2 hours
        assertEquals(app.getString(R.string.hour, 150), root.findViewById<TextView>(R.id.total_hours).text.toString())
        assertEquals(app.getString(R.string.hour, 2), root.findViewById<TextView>(R.id.today_hours).text.toString())
        // The count of games matches the two rows listed.
        assertEquals("2", root.findViewById<TextView>(R.id.total).text.toString())
        val rows = (0 until list().childCount).map { list().getChildAt(it) }
        assertEquals(listOf("Arena Legends", "Star Drift"), rows.map { it.findViewById<TextView>(R.id.gameName).text.toString() })
        // The fraction shows achievements earned out of all achievements.
        assertEquals("12/40", rows[0].findViewById<TextView>(R.id.fractionView).text.toString())
        // a game without achievements keeps the fraction's place and shows the vacancy
        assertEquals(View.INVISIBLE, rows[1].findViewById<View>(R.id.fractionView).visibility)
        assertEquals(View.VISIBLE, rows[1].findViewById<View>(R.id.fractionVacancy).visibility)
        // another user's games: no link to buy games
        assertFalse(StartApp.texts(root).contains(app.getString(R.string.my_game_activity)))
    }

    @Test
    fun theUsersOwnGamesLinkToWhereGamesAreBought() {
        val start = StartApp.signInAsGuest()
        val me = CoreContext.getWGAuthManager().userId
        // The guest is given the same played_games value as 10001, so its own page has games to
        // show.
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("played_games").add(me, StartApp.backend().store.`object`("played_games").get("10001")) }
        // Here guestId and userId are the same id, which gives the user's own page, the one that
        // shows the link to buy games.
        assertTrue(OpenSDK.peekInstance().handle(start, "${app.getString(R.string.app_page_scheme)}://mygame_activity?guestId=$me&userId=$me"))
        shadowOf(Looper.getMainLooper()).idle()
        val page = Robolectric.buildActivity(MyGameActivity::class.java, shadowOf(start).nextStartedActivity).setup().visible().get()
        val root = page.window.decorView
        StartApp.shown(root, "the user's games") { "Star Drift" in it }
        // `single` fails if the link text is missing or appears on more than one view.
        val link = ArrayList<View>().also { root.findViewsWithText(it, app.getString(R.string.my_game_activity), View.FIND_VIEWS_WITH_TEXT) }.single()
        link.performClick()
        // the store's page, in the app's web page
        val web = shadowOf(page).nextStartedActivity.data!!
        // The web page is started as the app's "web" host, with the store's address carried in its
        // url parameter.
        assertEquals("web", web.host)
        assertEquals("https://store.example/games", web.getQueryParameter("url"))
    }
}

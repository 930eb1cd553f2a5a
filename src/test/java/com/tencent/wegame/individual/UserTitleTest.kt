package com.tencent.wegame.individual

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A user's titles page (host usertitle_activity): the platform's titles, then every game's, with a tab a game, from the backend. */
@RunWith(StartApp.WithBackend::class)
class UserTitleTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun texts(root: View, id: Int): List<String> =
        if (root.id == id && root is TextView && root.visibility == View.VISIBLE) listOf(root.text.toString())
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it), id) } } ?: emptyList()

    private fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
    }

    /** Opens 10001's titles page by its route, signed in as a guest, and waits for the game titles. */
    private fun openTitlesOf10001(): UserTitleActivity {
        val start = StartApp.signInAsGuest()
        assertTrue(OpenSDK.peekInstance().handle(start, app.getString(R.string.app_page_scheme) + "://usertitle_activity?myUserId=10001"))
        StartApp.waitFor("the titles page") { shadowOf(start).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(UserTitleActivity::class.java, shadowOf(start).nextStartedActivity).setup().visible().get()
        val root = page.window.decorView
        StartApp.waitFor("the game titles") { layout(root); "Cup Winner" in texts(root, R.id.title_name) }
        return page
    }

    @Test
    fun anotherUsersTitlesArePlatformThenGameTitles() {
        val page = openTitlesOf10001()
        val root = page.window.decorView
        // another user's titles: the page says whose, and offers the viewer's own
        assertEquals(app.getString(R.string.user_title_activity_1), page.findViewById<TextView>(R.id.game_title).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_visit_mytitle).visibility)
        assertEquals(listOf("Mira"), texts(root, R.id.title_user_name))
        // the platform's section (its "no title" entry, then its titles), then the games' titles
        assertEquals(listOf(app.getString(R.string.title_item_none), "Early Member", "Star Pilot", "Lane Master", "Night Owl", "Cup Winner"),
            texts(root, R.id.title_name))
        assertEquals(listOf("Star Drift", "Arena Legends"), texts(root, R.id.tv_tab))
    }

    @Test
    fun aGameTabShowsThatGamesTitlesOnly() {
        val root = openTitlesOf10001().window.decorView
        val tabs = root.findViewById<TabLayout>(R.id.tablayout)
        tabs.getTabAt(1)!!.select()
        StartApp.waitFor("the tab's titles") { layout(root); "Star Pilot" !in texts(root, R.id.title_name) }
        // the platform's titles stay; of the games', only the tab's
        assertEquals(listOf(app.getString(R.string.title_item_none), "Early Member", "Lane Master", "Night Owl", "Cup Winner"), texts(root, R.id.title_name))

        tabs.getTabAt(0)!!.select()
        StartApp.waitFor("the other tab's titles") { layout(root); "Star Pilot" in texts(root, R.id.title_name) }
        assertEquals(listOf(app.getString(R.string.title_item_none), "Early Member", "Star Pilot"), texts(root, R.id.title_name))
    }

    @Test
    fun openingAUsersTitlesAgainClosesThePageOpenBefore() {
        val uri = Uri.parse(app.getString(R.string.app_page_scheme) + "://usertitle_activity?myUserId=10001")
        val first = Robolectric.buildActivity(UserTitleActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        val second = Robolectric.buildActivity(UserTitleActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup().get()
        // one titles page a user: the new one stays, the one before closes
        assertTrue(first.isFinishing)
        assertFalse(second.isFinishing)
    }
}

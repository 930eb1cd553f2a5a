/*
 * Robolectric tests drive the game-area manager and search pages against the app's backend runner.
 * Each manager test routes a page URI through OpenSDK from a started activity, idles the main
 * looper so the routed start is recorded, then builds the manager from that recorded intent. Rows
 * are found by the text of their name view through cell, and StartApp.waitFor polls until the
 * expected rows, button visibilities or stored follows appear. The follow tests need a signed-in
 * session with onTicketSuccess called first, and they read the followed areas the backend keeps
 * under the user's id.
 */
package com.tencent.privaza.recommendpage.manager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.SessionService
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The game-area manager (host game_zone_entrance_list): the backend's areas in the grid, a signed-in user's followed areas kept by the backend; its search (host game_zone_entrance_search). */
@RunWith(StartApp.WithBackend::class)
class GameAreaManagerTest {
    /**
     * A getter, so each use reads the application Robolectric sets up for the current test rather
     * than one captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The app-wide holders get the application before any page is built, and the
        // SessionService registered here is what ServiceManager can hand back for
        // SessionServiceProtocol later in these tests.
        ContextHolder.init(app)
        AppUtils.init(app)
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
    }

    /** The list row of the area named so in the list with that id, or null. */
    private fun cell(page: Activity, listId: Int, name: String): View? {
        // A missing list gives null instead of throwing, so callers can poll with it before the
        // page has inflated.
        val list = page.findViewById<RecyclerView>(listId) ?: return null
        // Only rows currently attached to the RecyclerView are scanned, so an area scrolled out of
        // the laid-out rows reads as null. A row without a name view never matches, and with
        // duplicates the first attached row wins.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> row.findViewById<TextView>(R.id.name)?.text?.toString() == name }
    }

    @Test
    fun theManagerListsTheBackendsAreas() {
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(OpenSDK.peekInstance().handle(start, app.getString(R.string.app_page_scheme) + "://game_zone_entrance_list"))
        // Running the posted work records the activity start, so nextStartedActivity below has an
        // intent to return.
        shadowOf(Looper.getMainLooper()).idle()
        val page = Robolectric.buildActivity(GameAreaManagerActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        // All three names must be attached at the same moment for the wait to end.
        StartApp.waitFor("the areas") { listOf("Arena Legends", "Star Drift", "Support mains").all { cell(page, R.id.recyclerview, it) != null } }
    }

    @Test
    fun aSignedInUserFollowsAnAreaAndTakesItBackKeptByTheBackend() {
        val start = StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess() // as the login page does once signed in
        val user = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        // Returns null while the backend has no entry for this user, otherwise the names in stored
        // order, so the comparisons below are order-sensitive.
        fun kept() = StartApp.stored("focus_areas").get(user)?.asJsonArray?.map { it.asJsonObject.get("name").asString }
        assertTrue(OpenSDK.peekInstance().handle(start, app.getString(R.string.app_page_scheme) + "://game_zone_entrance_list"))
        shadowOf(Looper.getMainLooper()).idle()
        // visible() attaches the window, so the rows are laid out and the clicks below reach them.
        val page = Robolectric.buildActivity(GameAreaManagerActivity::class.java, shadowOf(start).nextStartedActivity).setup().visible().get()
        StartApp.waitFor("the areas") { cell(page, R.id.recyclerview, "Star Drift") != null }

        page.findViewById<View>(R.id.edit).performClick()
        // In edit mode each unfollowed row shows its add marker, and that marker is the sign that
        // a row click will follow the area.
        StartApp.waitFor("the area to follow") { cell(page, R.id.recyclerview, "Star Drift")!!.findViewById<View>(R.id.add).visibility == View.VISIBLE }
        cell(page, R.id.recyclerview, "Star Drift")!!.performClick()
        StartApp.waitFor("the followed area") { cell(page, R.id.focus_recyclerview, "Star Drift") != null }
        // The follow is expected in the store only after finish, so the kept() check is placed
        // after this click.
        page.findViewById<View>(R.id.finish).performClick()
        StartApp.waitFor("the follow kept") { kept() == listOf("Star Drift") }

        page.findViewById<View>(R.id.edit).performClick()
        StartApp.waitFor("the area to unfollow") { cell(page, R.id.focus_recyclerview, "Star Drift")!!.findViewById<View>(R.id.remove).visibility == View.VISIBLE }
        cell(page, R.id.focus_recyclerview, "Star Drift")!!.performClick()
        page.findViewById<View>(R.id.finish).performClick()
        // An empty list is required, so a user entry removed outright (kept() giving null) would
        // fail this check.
        StartApp.waitFor("the unfollow kept") { kept() == emptyList<String>() }
    }

    @Test
    fun theFollowedAreasShowAgainWhenTheUserSignsInAgain() {
        val start = StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        assertTrue(OpenSDK.peekInstance().handle(start, app.getString(R.string.app_page_scheme) + "://game_zone_entrance_list"))
        shadowOf(Looper.getMainLooper()).idle()
        val page = Robolectric.buildActivity(GameAreaManagerActivity::class.java, shadowOf(start).nextStartedActivity).setup().visible().get()
        StartApp.waitFor("the followed areas' frame") { page.findViewById<View>(R.id.focus_recyclerview) != null }
        SessionManager.getInstance().refreshGuest() // the session falls back to a guest's
        // The followed areas' list exists only for a signed-in user, so its removal shows the page
        // reacted to the guest session.
        StartApp.waitFor("the frame gone") { page.findViewById<View>(R.id.focus_recyclerview) == null }
        SessionManager.getInstance().onTicketSuccess() // and the user signs in again
        StartApp.waitFor("the followed areas' frame again") { page.findViewById<View>(R.id.focus_recyclerview) != null }
    }

    @Test
    fun searchListsTheAreasWhoseNameHoldsTheWord() {
        val page = StartApp.openPage("game_zone_entrance_search") as GameAreaSearchActivity
        // The search box is taken as the first child of main_layout rather than by id, so a change
        // to that layout breaks this cast.
        val box = page.findViewById<ViewGroup>(R.id.main_layout).getChildAt(0) as EditText
        // The lowercase "star" must match "Star Drift", so the search has to ignore case, while
        // "Arena Legends" does not hold the word.
        box.setText("star")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartApp.waitFor("the area found") { cell(page, R.id.recyclerview, "Star Drift") != null }
        // Checked only after the wait, so the list already holds the search result when the
        // absence is asserted.
        assertNull(cell(page, R.id.recyclerview, "Arena Legends"))
    }
}

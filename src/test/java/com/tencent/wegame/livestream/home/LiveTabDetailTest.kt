/*
 * Runs both pages with Robolectric against the backend that StartApp.WithBackend starts, after a
 * guest sign-in. Each test acts through the page's own buttons and dialog, found by their exact
 * text. It then checks two things: what the page shows, and the list the backend stored under
 * live_user_tabs. The stored list is read back from the backend, not from the page, so the user's
 * tabs are shown to be kept and not only redrawn.
 */
package com.tencent.wegame.livestream.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import org.junit.Assert.assertEquals
import com.tencent.privaza.login.session.SessionManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The live tab detail page (host live_tab_detail): one of the user's tabs with its rooms, and removing it from the user's tabs; the tab management page (live_tab_management) adding one. */
@RunWith(StartApp.WithBackend::class)
class LiveTabDetailTest {

    /**
     * Depth-first search for the first TextView whose whole text equals text. It returns null when
     * none matches, so a caller's !! fails the test if the button is missing.
     */
    private fun find(view: View, text: String): TextView? = (view as? TextView)?.takeIf { it.text.toString() == text }
        ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    @Test
    fun theUsersTabShowsItsRoomsAndRemovingItIsKept() {
        val app = RuntimeEnvironment.getApplication()
        StartApp.signInAsGuest()
        // The page is reached by an implicit VIEW intent on the app's page scheme, limited to the
        // app's package. The assert below then proves that the manifest routes live_tab_detail to
        // this activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.app_page_scheme) + "://live_tab_detail?tab_id=3_26"))
            .setPackage(app.packageName)
        assertEquals(LiveTabDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val page = Robolectric.buildActivity(LiveTabDetailActivity::class.java, intent).setup().visible().get()
        val root = page.window.decorView
        // the tab's name as the title, its rooms, and (a tab of the user's) the remove button
        StartApp.shown(root, "the tab's rooms") { it.containsAll(listOf("Arena", "Remove", "Late ranked games", "League replays")) }

        // Remove asks for confirmation first. Only the dialog's positive button removes the tab.
        find(root, "Remove")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Any entry in the store may match, since the guest's key is not looked up. The list is
        // compared as JSON text, so order and quoting must match exactly: here only 1_1 is left
        // once 3_26 is gone.
        StartApp.waitFor("the user's tabs kept without it") {
            StartApp.stored("live_user_tabs").entrySet().any { it.value.toString() == "[\"1_1\"]" }
        }
        // Once the tab is removed, the same spot offers Add instead.
        StartApp.shown(root, "the add button") { "Add" in it }
    }

    @Test
    fun theTabManagementPageAddsATabToTheUsersTabsAndKeepsIt() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        val page = StartApp.openPage("live_tab_management")
        val root = page.window.decorView
        // the user's tabs (the default ones), then the others
        StartApp.shown(root, "the tabs") { it.containsAll(listOf("Recommended", "Arena", "Shooter", "Edit")) }
        find(root, "Edit")!!.performClick()
        StartApp.shown(root, "the other tabs to add") { "+ Shooter" in it }
        StartApp.row(root, "+ Shooter")!!.performClick()
        StartApp.shown(root, "the done button") { "Done" in it }
        find(root, "Done")!!.performClick()
        StartApp.waitFor("the user's tabs kept with it") {
            // Recommended (1_1) and Arena (3_26) are kept in order, and the added Shooter tab is
            // appended as 3_2.
            StartApp.stored("live_user_tabs").entrySet().any { it.value.toString() == "[\"1_1\",\"3_26\",\"3_2\"]" }
        }
        // Edit coming back shows that Done ended the editing mode.
        StartApp.shown(root, "the page out of editing") { "Edit" in it && "Shooter" in it }
    }
}

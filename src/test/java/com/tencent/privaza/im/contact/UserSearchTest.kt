package com.tencent.privaza.im.contact

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.im.contact.protocol.getAllWGFriendListFromNet
import com.tencent.wegame.service.business.IMServiceProtocol
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The contacts' search pages: the user search as the message box opens it (search_user), where a word
 * typed into the search box lists the users whose name has it and one found can be asked to be a
 * friend; the friend search as the contacts page opens it (search_friend), over the friends it keeps.
 */
@RunWith(StartApp.WithBackend::class)
class UserSearchTest {
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aTypedWordListsTheUsersWithItAndOneFoundCanBeAskedToBeAFriend() {
        StartApp.signInAs10001WithIM()
        val page = StartApp.openPage("search_user")
        val box = page.findViewById<ViewGroup>(R.id.user_search_bar_view).getChildAt(0) as EditText
        box.setText("jun")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val shown = StartApp.shown(page.window.decorView, "the users found") { "Juniper Vale" in it && "Junko Sato" in it }
        assertFalse(shown.toString(), "Mira" in shown || "Tomas" in shown)

        // a row opens that user's page, where a user who is not a friend yet is asked to be one
        val row = views(page.window.decorView).first { it is TextView && it.text.toString() == "Juniper Vale" }.parent as View
        row.performClick()
        StartApp.waitFor("the user's page") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals("20401", shadowOf(page).nextStartedActivity.data!!.getQueryParameter("userId"))
        ServiceManager.getService(IMServiceProtocol::class.java).openChatRoom(page, "20401", "personcenter")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Duo tonight?")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartApp.waitFor("the friend request") {
            StartApp.stored("im_friend_requests").getAsJsonArray("20401")?.size() == 1
        }
        val request = StartApp.stored("im_friend_requests").getAsJsonArray("20401")[0].asJsonObject
        assertEquals("10001", request.get("user_id").asString)
        assertEquals("Duo tonight?", request.get("verify_msg").asString)
    }

    @Test
    fun aTypedWordListsTheFriendsWithIt() {
        StartApp.signInAs10001WithIM()
        // the contacts page keeps the user's friends from the backend (10002, Tomas)
        var kept = false
        GlobalScope.launch { kept = getAllWGFriendListFromNet().isDataChange }
        StartApp.waitFor("the friends kept") { kept }
        val page = StartApp.openPage("search_friend?area_id=0&game_id=26")
        val box = page.findViewById<ViewGroup>(R.id.user_search_bar_view).getChildAt(0) as EditText
        box.setText("Tom")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartApp.shown(page.window.decorView, "the friends found") { "Tomas" in it }
        box.setText("Jun")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        StartApp.shown(page.window.decorView, "no friend for a word none has") { "Tomas" !in it }
    }
}

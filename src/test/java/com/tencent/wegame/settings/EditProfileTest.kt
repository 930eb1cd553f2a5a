/*
 * Opens the own-profile page through OpenSDK with the app's page scheme and builds the activity
 * from the intent that call started. Changes are checked by reading the backend's stored users
 * record. Each test first writes a nick into that record under the store's lock, then waits until
 * the page shows it, so edits start from a loaded profile. The nick test saves through the button
 * carrying the send text, then reopens the page. The avatar test signs in through the login page,
 * returns a PNG as the album's result, saves, and compares the uploaded bytes with the file.
 */
package com.tencent.wegame.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.login.LoginActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Edit own profile (host user_profile_setting): the page shows the signed-in user's profile from the backend, saves a new nick, and shows it again; a new avatar is uploaded and saved. */
@RunWith(StartApp.WithBackend::class)
class EditProfileTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openProfilePage(from: Activity): TGPUserProfileActivity {
        // Fails if OpenSDK does not handle the URI; idling then runs work posted on the main
        // looper before the started intent is read.
        assertTrue(OpenSDK.peekInstance().handle(from, app.getString(R.string.app_page_scheme) + "://user_profile_setting"))
        shadowOf(Looper.getMainLooper()).idle()
        val intent: Intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(TGPUserProfileActivity::class.java, intent).setup().get()
    }

    /**
     * Collects every TextView under root depth-first in child order; a view that is neither
     * TextView nor ViewGroup adds nothing.
     */
    private fun textViews(root: View): List<TextView> =
        if (root is TextView) listOf(root) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textViews(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun newNickIsSavedAndShownAgain() {
        val start = StartApp.signInAsGuest()
        val userId = CoreContext.getWGAuthManager().userId
        val store = StartApp.backend().store
        // The record is seeded under the store's lock before the page loads it.
        synchronized(store) { store.record("users", userId).addProperty("nick", "Old Nick") }

        val page = openProfilePage(start)
        val nick = page.findViewById<EditText>(R.id.nick_edit_view)
        waitFor("profile shown") { nick.text.toString() == "Old Nick" }

        nick.setText("New Nick")
        // single fails if zero or several views carry the send text, so the button is found by its
        // string alone.
        val send = textViews(page.window.decorView).single { it.text.toString() == app.getString(R.string.t_g_p_crop_image_u_i_3) }
        assertTrue(send.isEnabled)
        send.performClick()
        // Checks the stored record rather than the page, so the save is known to have reached the
        // backend.
        waitFor("nick saved") { StartApp.stored("users").getAsJsonObject(userId).get("nick").asString == "New Nick" }

        // A new page instance, so the nick shown comes from a fresh load, not from the edited
        // field.
        val again = openProfilePage(start).findViewById<EditText>(R.id.nick_edit_view)
        waitFor("new nick shown") { again.text.toString() == "New Nick" }
    }

    @Test
    fun newAvatarIsUploadedAndSaved() {
        // Signed in through the login page (the avatar needs a session the login page made, not a bare guest's).
        LoginActivity.launch(app, true, null)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.findViewById<View>(R.id.guest_txt).performClick()
        // Any activity started after the guest tap counts as reaching the main screen.
        waitFor("the main screen") { shadowOf(app).nextStartedActivity != null }
        // A bare activity to start the profile page from; the main screen itself is never built.
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        val userId = CoreContext.getWGAuthManager().userId
        val store = StartApp.backend().store
        synchronized(store) { store.record("users", userId).addProperty("nick", "Nick") }
        val page = openProfilePage(start)
        waitFor("profile shown") { page.findViewById<EditText>(R.id.nick_edit_view).text.toString() == "Nick" }

        // The head opens the photo menu; its first item picks from the album, whose image comes back as a file.
        page.findViewById<View>(R.id.head_view).performClick()
        val menu = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView)
        // Item 0 is the album entry; performItemClick needs its view, taken from the menu's
        // adapter.
        menu.performItemClick(menu.adapter.getView(0, null, menu), 0, 0)
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(TGPImageChooseActivity::class.java.name, pick.intent.component?.className)
        val head = File(app.cacheDir, "new_head.png")
        head.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Delivers RESULT_OK with the file's path under RESULT_IMAGE_KEY to the pending request.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(TGPImageChooseActivity.RESULT_IMAGE_KEY, head.path))

        textViews(page.window.decorView).single { it.text.toString() == app.getString(R.string.t_g_p_crop_image_u_i_3) }.performClick()
        // picurl is absent or empty until the avatar is saved, so orEmpty covers both.
        waitFor("avatar saved") { StartApp.stored("users").getAsJsonObject(userId).get("picurl")?.asString.orEmpty().isNotEmpty() }
        val url = StartApp.stored("users").getAsJsonObject(userId).get("picurl").asString
        // The stored bytes must equal the file's exactly, so the PNG is uploaded unchanged.
        assertArrayEquals(head.readBytes(), StartApp.backend().`object`(url.removePrefix(System.getProperty("app.server.url"))))
    }
}

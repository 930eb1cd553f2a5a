package com.tencent.wegame.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Edit own profile (host user_profile_setting): the page shows the signed-in user's profile from the backend, saves a new nick, and shows it again. */
@RunWith(StartApp.WithBackend::class)
class EditProfileTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openProfilePage(from: Activity): TGPUserProfileActivity {
        assertTrue(OpenSDK.peekInstance().handle(from, app.getString(R.string.app_page_scheme) + "://user_profile_setting"))
        shadowOf(Looper.getMainLooper()).idle()
        val intent: Intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(TGPUserProfileActivity::class.java, intent).setup().get()
    }

    private fun textViews(root: View): List<TextView> =
        if (root is TextView) listOf(root) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textViews(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun newNickIsSavedAndShownAgain() {
        val start = StartApp.signInAsGuest()
        val userId = CoreContext.getWGAuthManager().userId
        val store = StartApp.backend().store
        store.record("users", userId).addProperty("nick", "Old Nick")

        val page = openProfilePage(start)
        val nick = page.findViewById<EditText>(R.id.nick_edit_view)
        waitFor("profile shown") { nick.text.toString() == "Old Nick" }

        nick.setText("New Nick")
        val send = textViews(page.window.decorView).single { it.text.toString() == app.getString(R.string.t_g_p_crop_image_u_i_3) }
        assertTrue(send.isEnabled)
        send.performClick()
        waitFor("nick saved") { store.record("users", userId).get("nick").asString == "New Nick" }

        val again = openProfilePage(start).findViewById<EditText>(R.id.nick_edit_view)
        waitFor("new nick shown") { again.text.toString() == "New Nick" }
    }
}

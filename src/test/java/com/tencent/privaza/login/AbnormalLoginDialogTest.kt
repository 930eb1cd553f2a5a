package com.tencent.privaza.login

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The abnormal-login dialog: the main screen asks the backend's safety check once the session has its ticket, and warns an unsafe login. */
@RunWith(StartApp.WithBackend::class)
class AbnormalLoginDialogTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs in as a guest, then does what the login page does on success: the session has its ticket, the device is registered. */
    private fun signIn() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        CoreContext.getAppPreference().isRegistered = true
    }

    /**
     * The dialogs the main screen shows one at a time, each closed as a person closes it (the update offer declined, the
     * home ad closed), until the abnormal-login one.
     */
    private fun abnormalLoginDialog(): Dialog {
        val later = app.getString(R.string.main_activity_3)
        var found: Dialog? = null
        waitFor("abnormal-login dialog") {
            val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
            val buttons = ArrayList<View>()
            dialog?.window?.decorView?.findViewsWithText(buttons, later, View.FIND_VIEWS_WITH_TEXT)
            when {
                dialog?.findViewById<View>(R.id.tip) != null -> found = dialog
                dialog?.findViewById<View>(R.id.close) != null -> dialog.findViewById<View>(R.id.close).performClick()
                buttons.isNotEmpty() -> buttons[0].performClick()
            }
            found != null
        }
        return found!!
    }

    @Test
    fun anUnsafeLoginIsToldWhereToSecureTheAccount() {
        signIn()
        synchronized(StartApp.backend().store) { StartApp.backend().store.record("users", CoreContext.getWGAuthManager().userId).addProperty("unsafe", 1) }

        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = abnormalLoginDialog()
        assertEquals("Your account signed in from a new device", dialog.findViewById<TextView>(R.id.tip).text.toString())
        assertEquals("Secure account", dialog.findViewById<TextView>(R.id.jump).text.toString())
        dialog.findViewById<TextView>(R.id.jump).performClick()
        assertFalse(dialog.isShowing)
    }
}

package com.tencent.privaza.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.kickoff.KickOffLifecycleObserver
import com.tencent.wegame.main.MainActivity
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The kick-off dialog: when the access channel broadcasts that the login was taken over, the main screen drops the session and its dialog leads to the login page. */
@RunWith(StartApp.WithBackend::class)
class KickOffDialogTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs in as a guest, then does what the login page does on success: the session has its ticket, the device is registered. */
    private fun signIn() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        CoreContext.getAppPreference().isRegistered = true
    }

    @Test
    fun aKickOffDropsTheSessionAndItsDialogLeadsToTheLoginPage() {
        signIn()
        val session = ServiceManager.getService(SessionServiceProtocol::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()

        app.sendBroadcast(Intent(KickOffLifecycleObserver.ACTION_KICK_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getShownDialogs().single { it.isShowing && it.findViewById<View>(R.id.btn_ok) != null }
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(listOf(app.getString(R.string.common_kickoff_dialog), "Ok"), StartApp.texts(dialog.window!!.decorView))
        dialog.findViewById<TextView>(R.id.btn_ok).performClick()
        val next = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("app_login", next.data?.host)
        assertFalse(dialog.isShowing)
        assertEquals(SessionServiceProtocol.LoginState.GUEST_SUCCESS, session.observeLoginState().value)
    }
}

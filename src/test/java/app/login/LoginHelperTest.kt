package app.login

import android.app.Activity
import android.os.Looper
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.SessionService
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.datastruct.AuthType
import com.tencent.wglogin.wgauth.AuthInfo
import com.tencent.wglogin.wgauth.OnWGAuthListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The login page's helper: a channel's sign-in, then the app's license; the session then reads the signed-in user. */
@RunWith(StartApp.WithBackend::class)
class LoginHelperTest {
    private var info: AuthInfo? = null
    private var failure: Pair<AuthType, AuthError>? = null

    private fun login(type: AuthType): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContextHolder.init(activity.application)
        WgLogin.getLoginHelper(activity).apply {
            setAuthListener(object : OnWGAuthListener {
                override fun onAuthSuccess(authInfo: AuthInfo) {
                    info = authInfo
                }

                override fun onAuthFailure(authType: AuthType, error: AuthError) {
                    failure = authType to error
                }
            })
            login(type, activity)
        }
        // On timeout the method still returns with both fields null, and the test's assertions
        // then fail.
        val deadline = System.currentTimeMillis() + 60_000
        while (info == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The pause lets answers produced on other threads arrive before the next idle.
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun guestSignsInAndTheSessionReadsTheUser() {
        login(AuthType.TOURIST)
        val license = info
        assertNotNull(license)
        val session = SessionService()
        assertEquals(license!!.userId, session.userId)
        assertEquals(license.token, session.channelId)
        assertFalse(session.isLoggedIn)           // still the guest state until the login page reports the ticket
        // Reporting the ticket is what turns the session to logged in; the idle runs whatever that
        // posts to the main looper before the check.
        SessionManager.getInstance().onTicketSuccess()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(session.isLoggedIn)
        assertEquals(license, WgLogin.getWgLicense())
    }

    @Test
    fun aChannelWhoseAppIsMissingFailsUninstalled() {
        login(AuthType.WX)
        assertEquals(AuthType.WX to AuthError.UNINSTALL, failure)
    }
}

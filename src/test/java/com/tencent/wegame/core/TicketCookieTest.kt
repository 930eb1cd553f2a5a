package com.tencent.wegame.core

import android.view.View
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.wegame.login.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's requests carry the signed-in user's ticket cookie (TicketCookieInterceptor on CoreContext's client):
 * after a guest sign-in on the login page, the daily-active report it sends reaches the backend as that user.
 */
@RunWith(StartApp.WithBackend::class)
class TicketCookieTest {
    @Test
    fun reportAfterGuestSignInCarriesTheUsersCookie() {
        val app = RuntimeEnvironment.getApplication()
        LoginActivity.launch(app, true, null)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        login.findViewById<View>(R.id.guest_txt).performClick()
        StartApp.waitFor("signed-in user's report") { CoreContext.getWGAuthManager().userId.let { !it.isNullOrEmpty() && StartApp.stored("active_users").has(it) } }
    }
}

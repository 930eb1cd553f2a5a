package com.tencent.wegame.main

import android.os.Looper
import android.view.View
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: CoreApplication (the manifest's application) loads the modules; a guest sign-in on the
 * login page opens the main screen, whose bottom tabs come from the backend's tab config, each tab that a
 * loaded module serves.
 */
@RunWith(StartApp.WithBackend::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> waitFor(what: String, get: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no $what")
    }

    @Test
    fun guestSignInOpensTheMainScreenWithItsTabs() {
        assertTrue(app is CoreApplication)
        // As the splash page opens it for a person not signed in: the main screen follows the sign-in.
        LoginActivity.launch(app, true, null)
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        login.findViewById<View>(R.id.guest_txt).performClick()
        val next = waitFor("page after the guest sign-in") { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabBar = main.findViewById<TabBarView>(R.id.tabBarView)
        val titles = waitFor("tabs") { texts(tabBar).takeIf { it.isNotEmpty() } }
        // The store module is in the build, so the config's Game tab is there; tabs of modules not yet built are left out.
        assertTrue(titles.toString(), "Game" in titles)
    }
}

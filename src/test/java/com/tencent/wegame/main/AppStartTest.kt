package com.tencent.wegame.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.awaitValue
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.login.LoginActivity
import com.tencent.wegame.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start: CoreApplication (the manifest's application) loads the modules; the launcher (the splash
 * page) asks for storage and goes on to the login page, whose guest sign-in opens the main screen; its
 * bottom tabs come from the backend's tab config, each tab that a loaded module serves.
 */
@RunWith(StartApp.WithBackend::class)
class AppStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    @Test
    fun launcherLeadsThroughSplashAndGuestSignInToTheMainScreenWithItsTabs() {
        assertTrue(app is CoreApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component?.className)
        val splash = open(SplashActivity::class.java, launch)

        // the storage notice goes on to the system's request, which a person allows
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(splash).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        val toLogin = awaitValue("page after the splash") { shadowOf(app).nextStartedActivity?.takeIf { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" } }
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)
        val login = open(LoginActivity::class.java, toLogin)

        login.findViewById<View>(R.id.guest_txt).performClick()
        val next = awaitValue("page after the guest sign-in") { shadowOf(app).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = open(MainActivity::class.java, next)
        val tabBar = main.findViewById<TabBarView>(R.id.tabBarView)
        val titles = awaitValue("the server's tabs") { texts(tabBar).takeIf { "Game" in it } }
        // the default tabs and the config's Game tab (its store module is in the build)
        assertTrue(titles.toString(), titles.containsAll(listOf("Recommend", "Post", "Me")))
    }
}

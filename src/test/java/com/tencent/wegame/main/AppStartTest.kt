package com.tencent.wegame.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.StateListDrawable
import android.os.Looper
import android.view.View
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.awaitValue
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.privaza.main.tab.TabConf
import com.tencent.privaza.main.tab.TabIconListener
import com.tencent.wegame.main.tab.TabIconLoader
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
import java.io.File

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

    // A server tab's icons reach the tab bar, on the main thread, also when the plain icon gives up before the
    // activated one has loaded (the two loads are started one after the other to fix that order).
    @Test
    fun aTabsIconsArriveWhenThePlainOneFailsBeforeTheActivatedOneLoads() {
        val activated = File(app.cacheDir, "tab_on.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val conf = TabConf().apply { icon = ""; icon2 = activated.path }
        val applied = mutableListOf<Looper?>()
        val loader = TabIconLoader(conf, object : TabIconListener {
            override fun applyIcon(conf: TabConf, drawable: StateListDrawable) { applied.add(Looper.myLooper()) }
        }, iconRetries = 0)
        loader.loadIcon()
        StartApp.waitFor("the plain icon given up") { loader.iconRetries < 0 }
        loader.loadIcon2()
        StartApp.waitFor("the tab's icons") { applied.isNotEmpty() }
        assertEquals(listOf(Looper.getMainLooper()), applied)
    }
}

package com.tencent.wegame.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.awaitValue
import com.tencent.wegame.core.dialog.CommonDialog
import com.tencent.wegame.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The version check as the main screen opens: a build older than the backend's newest is offered the update
 * (the app's one dialog queue, so in a class of its own), which it downloads and hands to the installer.
 */
@RunWith(StartApp.WithBackend::class)
class VersionCheckTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun olderBuildIsOfferedTheUpdateWhichDownloadsAndInstalls() {
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        LoginActivity.launch(app, true, null)
        Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
                .findViewById<View>(R.id.guest_txt).performClick()
        Robolectric.buildActivity(MainActivity::class.java, awaitValue("main screen") { shadowOf(app).nextStartedActivity }).setup()

        // the backend's build 10103700 is newer than the app's 10103636
        val dialog = awaitValue("update dialog") { (ShadowDialog.getLatestDialog() as? CommonDialog)?.takeIf { it.isShowing } }
        assertEquals("Version 1.1.4: faster feeds and a new live room.", dialog.findViewById<TextView>(R.id.message).text.toString())
        dialog.findViewById<View>(R.id.ok).performClick()

        val install = awaitValue("installer") { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(android.os.Environment.getExternalStorageDirectory(), "download/privaza.apk")
        assertEquals("update package stand-in for build 10103700", apk.readText())
    }
}

package com.tencent.privaza.settings

import android.Manifest
import android.provider.Settings
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.core.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Security settings: each permission row says whether the app holds it, and a row leads to the system page that grants it. */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingTest {
    @Test
    fun rowsShowThePermissionsHeldAndLeadToTheSystemPage() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        AppUtils.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val activity = Robolectric.buildActivity(SecuritySettingActivity::class.java).setup().get()
        val granted = app.getString(R.string.security_setting_activity_1)
        val missing = app.getString(R.string.web_view_fragment_3)
        assertEquals(granted, activity.findViewById<TextView>(R.id.tel_camera_status).text.toString())
        assertEquals(missing, activity.findViewById<TextView>(R.id.tel_audio_status).text.toString())

        activity.findViewById<android.view.View>(R.id.layout_audio_setting).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:" + app.packageName, opened.dataString)
    }
}

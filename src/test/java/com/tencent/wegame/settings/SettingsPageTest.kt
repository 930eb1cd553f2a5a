package com.tencent.wegame.settings

import android.Manifest
import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import app.service.ServiceManager
import com.tencent.privaza.settings.SecuritySettingActivity
import com.tencent.wegame.login.LoginActivity
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The settings page (host individual_setting): the Me tab's settings button opens it, and its rows open the single
 * settings pages: security (the permissions held), login records (the user's sign-ins the backend kept) and about us;
 * its last row signs out.
 */
@RunWith(StartApp.WithBackend::class)
class SettingsPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The page a row of the settings page (opened by its page URI) opens, shown. */
    private fun openRow(title: Int): Activity {
        val list = (StartApp.openPage("individual_setting") as TGPSettingActivity).contentView as ListView
        StartApp.shown(list.rootView, "the rows") { list.childCount == 6 }
        val row = (0 until list.childCount).single { texts(list.getChildAt(it)) == listOf(app.getString(title)) }
        shadowOf(app).clearNextStartedActivities()
        list.performItemClick(list.getChildAt(row), row, 0)
        val opened = shadowOf(app).nextStartedActivity
        val name = app.packageManager.resolveActivity(opened, 0).activityInfo.name
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), opened).setup().visible().get()
    }

    @Test
    fun theMeTabsSettingsButtonOpensTheSettingsPageWhoseSecurityRowOpensSecuritySettings() {
        val main = StartApp.openMainScreenAsGuest()
        StartApp.clickTab(main, "Me")

        val button = StartApp.await(main.window.decorView, "the settings button") {
            main.window.decorView.findViewById<View>(R.id.setting_Btn)?.takeIf { it.isShown && it.hasOnClickListeners() }
        }!!
        shadowOf(app).clearNextStartedActivities()
        button.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("individual_setting", opened.data?.host)
        val name = app.packageManager.resolveActivity(opened, 0).activityInfo.name
        val page = Robolectric.buildActivity(Class.forName(name).asSubclass(android.app.Activity::class.java), opened).setup().visible().get()

        val list = (page as TGPSettingActivity).contentView as ListView
        StartApp.shown(page.window.decorView, "six rows") { list.childCount == 6 }
        val titles = listOf(R.string.t_g_p_setting_activity, R.string.t_g_p_setting_activity_1, R.string.security_setting_activity,
            R.string.login_record_activity, R.string.t_g_p_about_us_activity, R.string.settings_sign_out).map { app.getString(it) }
        assertEquals(titles, (0 until list.childCount).map { texts(list.getChildAt(it)).single() })

        list.performItemClick(list.getChildAt(2), 2, 0)
        assertEquals(SecuritySettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** Security settings: each permission row says whether the app holds it, and a row leads to the system page that grants it. */
    @Test
    fun securityRowsShowThePermissionsHeldAndLeadToTheSystemPage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = openRow(R.string.security_setting_activity)
        assertEquals(app.getString(R.string.security_setting_activity_1), page.findViewById<TextView>(R.id.tel_camera_status).text.toString())
        assertEquals(app.getString(R.string.web_view_fragment_3), page.findViewById<TextView>(R.id.tel_audio_status).text.toString())
        assertEquals(app.getString(R.string.permission_record_audio), texts(page.findViewById(R.id.layout_audio_setting)).first())

        page.findViewById<View>(R.id.layout_audio_setting).performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        assertEquals("package:" + app.packageName, opened.dataString)
    }

    /** Sign out: the main screen closes, the login page opens, and the session is a guest's again. */
    @Test
    fun signOutEndsAtTheLoginPageWithAGuestSession() {
        val main = StartApp.openMainScreenAsGuest()
        val session = ServiceManager.getService(SessionServiceProtocol::class.java)
        assertTrue(session.isLoggedIn)

        assertTrue(openRow(R.string.settings_sign_out) is LoginActivity)
        StartApp.waitFor("the main screen closed") { main.isFinishing }
        assertFalse(session.isLoggedIn)
        assertEquals(SessionServiceProtocol.LoginState.GUEST_SUCCESS, session.observeLoginState().value)
    }

    /** Login records: the page lists the signed-in user's sign-ins that the backend kept, one row each, and no one else's. */
    @Test
    fun loginRecordsListTheUsersSignIns() {
        StartApp.signInAsGuest()
        synchronized(StartApp.backend().store) { StartApp.backend().store.list("login_records").add(com.google.gson.JsonParser.parseString("""{"user_id":"1","time":1,"province":"Elsewhere","type_msg":"WX"}""")) }

        val root = openRow(R.string.login_record_activity).window.decorView
        fun rows(v: View): List<String> = if (v is TextView && v.id == R.id.record) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList()
        StartApp.shown(root, "records") { rows(root).isNotEmpty() }
        assertEquals(1, rows(root).size)
        assertTrue(rows(root)[0], rows(root)[0].endsWith("TOURIST"))
    }

    /** About us: the app's version and copyright, and the link that opens the policy in the app's web page. */
    @Test
    fun aboutUsShowsTheVersionAndOpensThePolicyInTheWebPage() {
        val page = openRow(R.string.t_g_p_about_us_activity)
        val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals(app.getString(R.string.t_g_p_about_us_activity_1, versionName), page.findViewById<TextView>(R.id.tv_aboutus_version).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.tv_aboutus_copyright).text.startsWith("Copyright"))

        page.findViewById<TextView>(R.id.tv_aboutus_policyprotocol).performClick()
        val opened = shadowOf(page).nextStartedActivity
        assertEquals("web", opened.data!!.host)
        assertEquals("https://privacy.example/", opened.data!!.getQueryParameter("url"))
        assertEquals("com.tencent.wegame.core.WebViewActivity", opened.resolveActivity(app.packageManager).className)
    }
}

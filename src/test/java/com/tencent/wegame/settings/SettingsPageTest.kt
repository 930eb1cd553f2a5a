package com.tencent.wegame.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.texts
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.privaza.login.session.SessionManager
import com.tencent.privaza.settings.SecuritySettingActivity
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings page (host individual_setting): the Me tab's settings button opens it, and its rows open the single settings pages. */
@RunWith(StartApp.WithBackend::class)
class SettingsPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theMeTabsSettingsButtonOpensTheSettingsPageWhoseSecurityRowOpensSecuritySettings() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        CoreContext.getAppPreference().isRegistered = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val tabBar = main.findViewById<TabBarView>(R.id.tabBarView)
        StartApp.waitFor("the Me tab") { "Me" in texts(tabBar) }
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "Me") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var tab = find(tabBar)!!
        while (!tab.hasOnClickListeners()) tab = tab.parent as View
        tab.performClick()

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
        StartApp.shown(page.window.decorView, "five rows") { list.childCount == 5 }
        val titles = listOf(R.string.t_g_p_setting_activity, R.string.t_g_p_setting_activity_1, R.string.security_setting_activity,
            R.string.login_record_activity, R.string.t_g_p_about_us_activity).map { app.getString(it) }
        assertEquals(titles, (0 until list.childCount).map { texts(list.getChildAt(it)).single() })

        list.performItemClick(list.getChildAt(2), 2, 0)
        assertEquals(SecuritySettingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}

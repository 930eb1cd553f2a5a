package com.tencent.privaza.settings

import android.widget.TextView
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.core.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** About us: the app's version and copyright, and the links that open the agreement and the policy in the app's web page. */
@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    @Test
    fun showsTheVersionAndOpensThePolicyInTheWebPage() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        AppUtils.init(app)
        val page = Robolectric.buildActivity(TGPAboutUsActivity::class.java).setup().get()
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

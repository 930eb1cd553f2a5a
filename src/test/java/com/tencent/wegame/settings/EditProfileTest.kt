package com.tencent.wegame.settings

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.service.ServiceManager
import backend.Backend
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.SessionService
import com.tencent.privaza.report.ReportModule
import com.tencent.wegame.config.ConfigModule
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ModuleRegistry
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.datastruct.SsoLicense
import com.tencent.wglogin.sso.AuthCallback
import com.tencent.wglogin.sso.tourist.TouristAuthManager
import com.tencent.wglogin.wgauth.WGAuthManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

/** Edit own profile (host user_profile_setting): the page shows the signed-in user's profile from the backend, saves a new nick, and shows it again. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = Backend.start(Paths.get("stubs/backend/seed.json"))
        ContextHolder.init(app)
        AppUtils.init(app)
        ModuleRegistry.registerModules(app, listOf(ReportModule(), ConfigModule()))
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signInAsGuest(activity: Activity) {
        var signedIn = false
        TouristAuthManager(activity).createAuthorizer(object : AuthCallback {
            override fun onSuccess(license: SsoLicense) {
                WGAuthManager.getInstance().startAuth(license, object : com.tencent.wglogin.wgauth.OnWGAuthListener {
                    override fun onAuthSuccess(authInfo: com.tencent.wglogin.wgauth.AuthInfo2) {
                        signedIn = true
                    }

                    override fun onAuthFailure(type: com.tencent.wglogin.datastruct.AuthType, authError: AuthError) {}
                })
            }

            override fun onFailure(authError: AuthError) {}
        }).startAuth(activity)
        waitFor("sign-in") { signedIn }
    }

    private fun openProfilePage(from: Activity): TGPUserProfileActivity {
        assertTrue(OpenSDK.peekInstance().handle(from, app.getString(R.string.app_page_scheme) + "://user_profile_setting"))
        shadowOf(Looper.getMainLooper()).idle()
        val intent: Intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(TGPUserProfileActivity::class.java, intent).setup().get()
    }

    private fun textViews(root: View): List<TextView> =
        if (root is TextView) listOf(root) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textViews(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun newNickIsSavedAndShownAgain() {
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        signInAsGuest(start)
        val userId = CoreContext.getWGAuthManager().userId
        backend.store.record("users", userId).addProperty("nick", "Old Nick")

        val page = openProfilePage(start)
        val nick = page.findViewById<EditText>(R.id.nick_edit_view)
        waitFor("profile shown") { nick.text.toString() == "Old Nick" }

        nick.setText("New Nick")
        val send = textViews(page.window.decorView).single { it.text.toString() == app.getString(R.string.t_g_p_crop_image_u_i_3) }
        assertTrue(send.isEnabled)
        send.performClick()
        waitFor("nick saved") { backend.store.record("users", userId).get("nick").asString == "New Nick" }

        val again = openProfilePage(start).findViewById<EditText>(R.id.nick_edit_view)
        waitFor("new nick shown") { again.text.toString() == "New Nick" }
    }
}

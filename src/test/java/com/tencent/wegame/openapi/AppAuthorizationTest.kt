package com.tencent.wegame.openapi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.service.ServiceManager
import backend.Backend
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.login.SessionService
import com.tencent.privaza.login.session.SessionManager
import com.tencent.privaza.report.ReportModule
import com.tencent.wegame.config.ConfigModule
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ModuleRegistry
import com.tencent.wegame.openapi.authopenpro.WGAAuthProActivity
import com.tencent.wegame.openapi.authopenpro.impl.AuthProGatewayImpl
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.datastruct.AuthType
import com.tencent.wglogin.datastruct.SsoLicense
import com.tencent.wglogin.sso.AuthCallback
import com.tencent.wglogin.sso.tourist.TouristAuthManager
import com.tencent.wglogin.wgauth.AuthInfo2
import com.tencent.wglogin.wgauth.OnWGAuthListener
import com.tencent.wglogin.wgauth.WGAuthManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

/** Third-party authorization: an app asks through the page, which shows the app and the scopes the server verified, and on consent hands the app the signed-in user's credential. */
@RunWith(RobolectricTestRunner::class)
class AppAuthorizationTest {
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

    private fun signInAsGuest() {
        var signedIn = false
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TouristAuthManager(activity).createAuthorizer(object : AuthCallback {
            override fun onSuccess(license: SsoLicense) {
                WGAuthManager.getInstance().startAuth(license, object : OnWGAuthListener {
                    override fun onAuthSuccess(authInfo: AuthInfo2) {
                        signedIn = true
                    }

                    override fun onAuthFailure(type: AuthType, authError: AuthError) {}
                })
            }

            override fun onFailure(authError: AuthError) {}
        }).startAuth(activity)
        waitFor("sign-in") { signedIn }
    }

    @Test
    fun consentHandsTheAskingAppTheUsersCredential() {
        signInAsGuest()
        // a guest can't authorize apps: the account's sign-in is done, as the login page ends it
        SessionManager.getInstance().onLoginSuccess()
        val ask = Intent(app, WGAAuthProActivity::class.java)
            .putExtra("_wgaapi_command_type_version", 1)
            .putExtra(AuthProGatewayImpl.EXTRA_PACKAGE, "com.example.companion")
            .putExtra(AuthProGatewayImpl.EXTRA_APP_ID, "26")
            .putExtra(AuthProGatewayImpl.EXTRA_CLIENT_ID, "demo_client")
            .putExtra(AuthProGatewayImpl.EXTRA_SCOPES, """["base_info"]""")
        val page = Robolectric.buildActivity(WGAAuthProActivity::class.java, ask).setup().get()
        val info = page.findViewById<TextView>(R.id.info)
        waitFor("app shown") { info.text.contains("Demo Companion") }
        assertTrue(info.text.contains("Your nick and avatar"))
        assertTrue(!info.text.contains("Your friends list"))

        page.findViewById<TextView>(R.id.btn).performClick()
        var answer: Intent? = null
        waitFor("answer to the app") { answer = shadowOf(app).nextStartedActivity; answer != null }
        assertEquals("com.example.companion", answer!!.`package`)
        assertEquals(0, answer!!.getIntExtra(AuthProGatewayImpl.EXTRA_ERR_CODE, -1))
        val code = JSONObject(answer!!.getStringExtra(AuthProGatewayImpl.EXTRA_RESULT)!!).getString("code")
        val grant = backend.store.list("openapi_grants").single().asJsonObject
        assertEquals(code, grant.get("code").asString)
        assertEquals(CoreContext.getWGAuthManager().userId, grant.get("user_id").asString)
        assertTrue(page.isFinishing)
    }
}

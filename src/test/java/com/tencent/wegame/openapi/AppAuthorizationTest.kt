package com.tencent.wegame.openapi

import android.content.Intent
import android.widget.TextView
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.openapi.authopenpro.WGAAuthProActivity
import com.tencent.wegame.openapi.authopenpro.impl.AuthProGatewayImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Third-party authorization: an app asks through the page, which shows the app and the scopes the server verified, and on consent hands the app the signed-in user's credential. */
@RunWith(StartApp.WithBackend::class)
class AppAuthorizationTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A guest signed in, then another app's request for the scopes (a JSON array), by the page's class name. */
    private fun signInAndAsk(scopes: String): Intent {
        StartApp.signInAsGuest()
        // a guest can't authorize apps: the account's sign-in is done, as the login page ends it
        SessionManager.getInstance().onLoginSuccess()
        return Intent().setClassName(app.packageName, "com.tencent.wegame.openapi.authopenpro.WGAAuthProActivity")
            .putExtra("_wgaapi_command_type_version", 1)
            .putExtra(AuthProGatewayImpl.EXTRA_PACKAGE, "com.example.companion")
            .putExtra(AuthProGatewayImpl.EXTRA_APP_ID, "26")
            .putExtra(AuthProGatewayImpl.EXTRA_CLIENT_ID, "demo_client")
            .putExtra(AuthProGatewayImpl.EXTRA_SCOPES, scopes)
    }

    @Test
    fun consentHandsTheAskingAppTheUsersCredential() {
        // another app asks by the page's class name: the manifest lets it in
        val ask = signInAndAsk("""["base_info"]""")
        val declared = app.packageManager.resolveActivity(ask, 0)!!.activityInfo
        assertTrue(declared.exported)
        val page = Robolectric.buildActivity(Class.forName(declared.name).asSubclass(WGAAuthProActivity::class.java), ask).setup().get()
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
        val grant = StartApp.storedList("openapi_grants").single().asJsonObject
        assertEquals(code, grant.get("code").asString)
        assertEquals(CoreContext.getWGAuthManager().userId, grant.get("user_id").asString)
        assertTrue(page.isFinishing)
    }

    @Test
    fun anAppAskingForAScopeItWasNotGrantedIsToldWhy() {
        val ask = signInAndAsk("""["base_info","wallet"]""")
        val page = Robolectric.buildActivity(WGAAuthProActivity::class.java, ask).setup().get()
        var answer: Intent? = null
        waitFor("answer to the app") { answer = shadowOf(app).nextStartedActivity; answer != null }
        assertEquals("com.example.companion", answer!!.`package`)
        assertEquals(-4, answer!!.getIntExtra(AuthProGatewayImpl.EXTRA_ERR_CODE, 0))
        assertEquals(app.getString(R.string.verification_2610104), answer!!.getStringExtra(AuthProGatewayImpl.EXTRA_ERR_MSG))
        assertTrue(page.isFinishing)
        assertTrue(StartApp.storedList("openapi_grants").isEmpty)
    }
}

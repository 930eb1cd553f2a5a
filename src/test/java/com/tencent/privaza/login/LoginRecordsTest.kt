package com.tencent.privaza.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cache.CacheConfig
import app.service.ServiceManager
import backend.Backend
import com.gta.free.cheats.mod.R
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.config.ConfigModule
import com.tencent.wegame.core.ModuleRegistry
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.datastruct.AuthType
import com.tencent.wglogin.datastruct.SsoLicense
import com.tencent.wglogin.sso.AuthCallback
import com.tencent.wglogin.sso.tourist.TouristAuthManager
import com.tencent.wglogin.wgauth.AuthInfo2
import com.tencent.wglogin.wgauth.OnWGAuthListener
import com.tencent.wglogin.wgauth.WGAuthManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Paths

/** Login records: the page lists the signed-in user's sign-ins that the backend kept, one row each. */
@RunWith(RobolectricTestRunner::class)
class LoginRecordsTest {
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = Backend.start(Paths.get("stubs/backend/seed.json"))
        ContextHolder.init(app)
        AppUtils.init(app)
        CacheConfig.init(app, File(app.cacheDir, "http"), 1024 * 1024, 1)
        ModuleRegistry.registerModules(app, listOf(ConfigModule()))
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

    private fun rows(root: View): List<TextView> =
        if (root is TextView && root.id == R.id.record) listOf(root)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun pageListsTheUsersSignIns() {
        var signedIn = false
        val start = Robolectric.buildActivity(Activity::class.java).setup().get()
        TouristAuthManager(start).createAuthorizer(object : AuthCallback {
            override fun onSuccess(license: SsoLicense) {
                WGAuthManager.getInstance().startAuth(license, object : OnWGAuthListener {
                    override fun onAuthSuccess(authInfo: AuthInfo2) {
                        signedIn = true
                    }

                    override fun onAuthFailure(type: AuthType, authError: AuthError) {}
                })
            }

            override fun onFailure(authError: AuthError) {}
        }).startAuth(start)
        waitFor("sign-in") { signedIn }
        // another user's sign-in is not the user's record
        backend.store.list("login_records").add(com.google.gson.JsonParser.parseString("""{"user_id":"1","time":1,"province":"Elsewhere","type_msg":"WX"}"""))

        val page = Robolectric.buildActivity(LoginRecordActivity::class.java).setup().get()
        val root = page.window.decorView
        waitFor("records") {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2000)
            rows(root).isNotEmpty()
        }
        val texts = rows(root).map { it.text.toString() }
        assertEquals(1, texts.size)
        assertEquals(true, texts[0].endsWith("TOURIST"))
    }
}

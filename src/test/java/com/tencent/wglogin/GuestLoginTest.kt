/*
 * Runs a guest login from start to finish against the backend that StartApp.WithBackend starts. A
 * real Activity gives ContextHolder its application, and an auth monitor records event types. The
 * tourist channel's license is handed to WGAuthManager.startAuth, and callbacks from either step
 * write into local variables. The test polls those variables with waitFor and then checks the
 * returned info against the app-wide manager.
 */
package com.tencent.wglogin

import com.gta.free.cheats.mod.StartApp
import android.app.Activity
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wglogin.datastruct.AuthError
import com.tencent.wglogin.datastruct.AuthType
import com.tencent.wglogin.datastruct.SsoLicense
import com.tencent.wglogin.sso.AuthCallback
import com.tencent.wglogin.sso.tourist.TouristAuthManager
import com.tencent.wglogin.wgauth.AuthEvent
import com.tencent.wglogin.wgauth.AuthInfo
import com.tencent.wglogin.wgauth.OnWGAuthListener
import com.tencent.wglogin.wgauth.WGAuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** A guest signs in through the tourist channel and the sign-in service gives the app's license. */
@RunWith(StartApp.WithBackend::class)
class GuestLoginTest {
    @Test
    fun guestSignInGivesTheAppLicenseAndTellsThePages() {
        // Robolectric creates and sets up a real Activity: its application goes to
        // ContextHolder.init, and the activity itself is what the tourist authorizer is created
        // for and started on.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ContextHolder.init(activity.application)
        val events = mutableListOf<AuthEvent.Type>()
        // Only each event's type is kept, so the final assertion can require exactly one
        // AUTH_CREATED.
        CoreContext.createAuthMonitor().setAuthListener { events.add(it.type) }

        // These are written inside callbacks, possibly on another thread, and read only after
        // waitFor has returned.
        var info: AuthInfo? = null
        var error: AuthError? = null
        // the two steps of a login: the channel's sign-in, then the app's license for it
        TouristAuthManager(activity).createAuthorizer(object : AuthCallback {
            override fun onSuccess(license: SsoLicense) {
                // The second step starts only when the channel succeeds; a failure in either step
                // ends up in the same error variable.
                WGAuthManager.getInstance().startAuth(license, object : OnWGAuthListener {
                    override fun onAuthSuccess(authInfo: AuthInfo) {
                        info = authInfo
                    }

                    override fun onAuthFailure(type: AuthType, authError: AuthError) {
                        error = authError
                    }
                })
            }

            override fun onFailure(authError: AuthError) {
                error = authError
            }
        }).startAuth(activity)

        // the pages hear of the sign-in on the sign-in's own thread, after the app's license is handed on
        StartApp.waitFor("the sign-in and its event") { error != null || info != null && events.isNotEmpty() }

        // An error from either step fails here first, showing its value, before any of the license
        // checks run.
        assertEquals(null, error)
        val license = info
        assertNotNull(license)
        assertEquals(AuthType.TOURIST, license!!.authType)
        assertTrue(license.isValid)
        // The shared manager from CoreContext must hold the same user as the info startAuth
        // returned, which ties the callback's result to app-wide state.
        assertEquals(license.userId, CoreContext.getWGAuthManager().userId)
        assertTrue(CoreContext.getWGAuthManager().isAuthorized)
        // A list compare, so a second event or any other type fails the test.
        assertEquals(listOf(AuthEvent.Type.AUTH_CREATED), events)
    }
}

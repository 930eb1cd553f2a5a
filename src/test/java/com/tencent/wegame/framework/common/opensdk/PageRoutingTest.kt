/*
 * Feeds URIs to OpenSDK from a bare activity and looks at what that activity then started. A page
 * URI must produce an intent that the package manager resolves to the page's activity. A foreign
 * scheme must be refused outright, and an unknown host must open nothing. A page that needs
 * sign-in must first show a confirm dialog whose positive button opens the login page.
 */
package com.tencent.wegame.framework.common.opensdk

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.os.Looper
import com.gta.free.cheats.mod.R
import com.tencent.wegame.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A page URI of the app's scheme opens the activity that the manifest declares for its host. */
@RunWith(RobolectricTestRunner::class)
class PageRoutingTest {

    /**
     * Requires handle to accept the URI, then idles the main looper so any start posted to it has
     * happened; returns the host so the caller can read its next started activity.
     */
    private fun startPage(url: String): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(OpenSDK.peekInstance().handle(activity, url))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun webUriOpensTheWebPage() {
        val scheme = RuntimeEnvironment.getApplication().getString(R.string.app_page_scheme)
        val url = "$scheme://web?url=" + Uri.encode("http://localhost/page.html")
        val started = shadowOf(startPage(url)).nextStartedActivity
        // Resolving through the package manager checks the manifest's mapping for the host, not
        // just the intent's component; the intent's data must be the unchanged URI.
        assertEquals("com.tencent.wegame.core.WebViewActivity",
                started.resolveActivity(RuntimeEnvironment.getApplication().packageManager).className)
        assertEquals(url, started.dataString)
    }

    @Test
    fun otherSchemesAreNotPages() {
        // A plain http address is not the app's scheme, so handle must return false.
        assertFalse(OpenSDK.peekInstance().handle(Robolectric.buildActivity(Activity::class.java).setup().get(), "http://localhost/page.html"))
    }

    @Test
    fun unknownHostFallsBackWithoutOpening() {
        val scheme = RuntimeEnvironment.getApplication().getString(R.string.app_page_scheme)
        // handle still returns true here, since startPage asserts it, yet no activity is started.
        assertNull(shadowOf(startPage("$scheme://no_such_page")).nextStartedActivity)
    }

    @Test
    fun pageThatNeedsASignInAsksFirstAndOpensTheLoginPage() {
        val scheme = RuntimeEnvironment.getApplication().getString(R.string.app_page_scheme)
        // With confirm_login=1 nothing starts until the dialog is answered.
        val activity = startPage("$scheme://person_page?userId=10001&confirm_login=1")
        assertNull(shadowOf(activity).nextStartedActivity)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Log in to continue", shadowOf(ask).message.toString())

        // Only the positive button leads to the login page.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name,
                shadowOf(activity).nextStartedActivity.resolveActivity(RuntimeEnvironment.getApplication().packageManager).className)
    }
}

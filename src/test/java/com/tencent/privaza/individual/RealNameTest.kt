/*
 * Asks the IndividualProtocol service to verify the current user's real name from a bare, visible
 * activity. The test then follows the dialog it shows to the certification web page. The
 * listener's answer is recorded and awaited before the dialog is read. The positive button then
 * starts an activity from the application, whose VIEW data carries the web page's address as its
 * url parameter.
 */
package com.tencent.privaza.individual

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.Uri
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.privaza.main.individual_api.IndividualProtocol
import com.tencent.privaza.main.individual_api.StateListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Real-name verification: a user the backend has not certified is told so and offered the page that certifies. */
@RunWith(StartApp.WithBackend::class)
class RealNameTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun anUncertifiedUserIsOfferedThePageThatCertifies() {
        // visible() attaches the activity's window, so a dialog can be shown over it.
        val page = Robolectric.buildActivity(Activity::class.java).setup().visible().get()
        var answer: Pair<Int, Boolean>? = null
        ServiceManager.getService(IndividualProtocol::class.java).verifyRealName(page, object : StateListener {
            override fun onStateChanged(state: Int, success: Boolean) {
                answer = state to success
            }
        }, true)
        // The listener may be called off the test's thread, so the answer is polled rather than
        // read at once.
        waitFor("the check's answer") { answer != null }
        assertEquals(0 to false, answer)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.verify_tip), shadowOf(dialog).message.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The started activity is recorded on the application's shadow, not the page's, so that is
        // where it is looked for.
        waitFor("the certification page") { shadowOf(app).peekNextStartedActivity() != null }
        val web = shadowOf(app).nextStartedActivity.data!!
        assertEquals("web", web.host)
        assertEquals("https://id.example/certify", Uri.parse(web.toString()).getQueryParameter("url"))
    }
}

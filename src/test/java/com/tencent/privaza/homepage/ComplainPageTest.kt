/*
 * Opens ExposeActivity the way a link would: OpenSDK handles an app_expose URI from a bare
 * activity, and the intent it starts is used to build the page. The tests read the reason rows
 * from the recycler view, pick one, fill the text box and press the submit button found by its
 * label. They then check what the backend kept under complaints or community_reports, or the toast
 * shown when the service turns a report down. The page finishing marks an accepted report, and
 * staying open marks one not sent.
 */
package com.tencent.privaza.homepage

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import app.service.ServiceManager
import com.tencent.privaza.service.business.expose.ExposeProtocol
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The complain page (host app_expose) for a feed, or a user reported from a chat: the URI's reasons are listed, and the chosen one with the text is kept by the backend. */
@RunWith(StartApp.WithBackend::class)
class ComplainPageTest {
    private val backend get() = StartApp.backend()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Walks the view tree depth first and returns every TextView, nested groups included; a view
     * that is neither a TextView nor a ViewGroup adds nothing. The submit button is then picked by
     * its label.
     */
    private fun textViews(root: View): List<TextView> =
        if (root is TextView) listOf(root) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textViews(g.getChildAt(it)) } } ?: emptyList()

    /**
     * Builds a bare activity as sender, asserts OpenSDK accepted "<scheme>://app_expose?" plus the
     * query, idles so the start is recorded, then builds the page from that intent; the build
     * fails if nothing was started.
     */
    private fun open(query: String): ExposeActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(OpenSDK.peekInstance().handle(from, app.getString(R.string.app_page_scheme) + "://app_expose?" + query))
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(ExposeActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    @Test
    fun aFeedsComplaintWithItsReasonAndTextIsKept() {
        StartApp.initCore()
        val page = open("uuid=n1003&type=news_article&reason=1-3-9")
        val rows = page.findViewById<RecyclerView>(R.id.expose_recycleview)
        // Idle first, so the rows are bound before their texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val reasons = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.expose_describle).text.toString() }
        assertEquals(listOf(app.getString(R.string.expose_type_1), app.getString(R.string.expose_type_3)), reasons)

        val submit = textViews(page.window.decorView).single { it.text.toString() == app.getString(R.string.expose_activity_4) }
        // Submitting before a reason is picked keeps nothing and leaves the page open.
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(StartApp.storedList("complaints").isEmpty())
        assertFalse(page.isFinishing)

        // The second row is expose_type_3, the reason the backend later keeps.
        rows.getChildAt(1).performClick()
        page.findViewById<EditText>(R.id.export_edittext).setText("copied from elsewhere")
        submit.performClick()
        // The send finishes off the main thread, so the loop idles the looper and sleeps 20 ms
        // until the page closes or 60 s pass.
        val deadline = System.currentTimeMillis() + 60_000
        while (!page.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val kept = StartApp.storedList("complaints").single().asJsonObject
        assertEquals("n1003", kept.get("uuid").asString)
        // The news_article type of the URI is kept as "1".
        assertEquals("1", kept.get("type").asString)
        assertEquals(app.getString(R.string.expose_type_3), kept.get("reason").asString)
        assertEquals("copied from elsewhere", kept.get("content").asString)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aUserReportedFromAChatIsKeptWithItsSender() {
        StartApp.initCore()
        StartApp.signInAsGuest()
        // The service builds the report URI for user 10002 with type 1; only the query after "?"
        // is passed, as open adds the scheme and host.
        val uri = ServiceManager.getService(ExposeProtocol::class.java).resolveValue("10002", 1)
        val page = open(uri.substringAfter("?"))
        val rows = page.findViewById<RecyclerView>(R.id.expose_recycleview)
        shadowOf(Looper.getMainLooper()).idle()
        rows.getChildAt(0).performClick()
        textViews(page.window.decorView).single { it.text.toString() == app.getString(R.string.expose_activity_4) }.performClick()
        StartApp.waitFor("the report kept") { page.isFinishing }
        val kept = StartApp.storedList("community_reports").single().asJsonObject
        // The kept report holds the reported id 10002, type "1", the expose_activity text as its
        // reason and the signed-in guest's user id.
        assertEquals(listOf("10002", "1", app.getString(R.string.expose_activity), CoreContext.getWGAuthManager().userId),
            listOf("be_report_id", "report_type", "report_reason", "user_id").map { kept.get(it).asString })
    }

    @Test
    fun aComplaintTheServiceDoesNotTakeIsToldAsNotSentAndThePageStaysOpen() {
        StartApp.initCore()
        // the complaint service answers that it did not take the report
        backend.route("privaza_feeds/inform_op") { JsonParser.parseString("""{"result":1,"data":{"result":1,"errmsg":"not taken"}}""") }
        val page = open("uuid=n1003&type=news_article&reason=1-3-9")
        val rows = page.findViewById<RecyclerView>(R.id.expose_recycleview)
        shadowOf(Looper.getMainLooper()).idle()
        rows.getChildAt(1).performClick()
        textViews(page.window.decorView).single { it.text.toString() == app.getString(R.string.expose_activity_4) }.performClick()
        // Any toast will do for the wait; its text is then read from the custom view by
        // text_toast_message.
        StartApp.waitFor("the answer shown") { ShadowToast.shownToastCount() > 0 }
        // The page shows its own expose_activity_7 text, not the service's errmsg.
        assertEquals(app.getString(R.string.expose_activity_7),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text_toast_message).text.toString())
        assertFalse(page.isFinishing)
    }
}

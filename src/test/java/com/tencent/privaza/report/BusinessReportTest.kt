package com.tencent.privaza.report

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.service.ServiceManager
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.gta.free.cheats.mod.StartApp.waitFor
import com.tencent.privaza.login.session.SessionManager
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Properties

/**
 * Reporting: the report module's service (registered as the app's start loads modules) sends the business reports a
 * page flags for the server (a page's stay, with its duration) to mwg_report_svr once the session has its ticket.
 */
@RunWith(StartApp.WithBackend::class)
class BusinessReportTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun reports() = StartApp.storedList("business_reports").map { it.asJsonObject }

    @Test
    fun theArticlePagesStayIsReportedWithItsDuration() {
        StartApp.signInAsGuest()
        SessionManager.getInstance().onTicketSuccess()
        // the article page, opened by its page URI as the router opens it
        val uri = Uri.parse(app.getString(R.string.app_page_scheme) + "://articles_detail?iid=a2001&articleId=a2001&jump_type=1")
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val page = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().visible()
        Thread.sleep(1100) // a stay shorter than a second is not reported
        page.pause()
        waitFor("the stay reported") { reports().any { it.get("report_type").asString == "02005009" } }
        val stay = reports().single { it.get("report_type").asString == "02005009" }
        assertTrue(stay.toString(), stay.get("view_time").asInt >= 1)
    }

    @Test
    fun flaggedEventsWaitForTheTicketAndOthersOnlyGoToAnalytics() {
        val report = ServiceManager.getService(ReportServiceProtocol::class.java)
        val properties = Properties().apply { setProperty("id", "feed-7"); setProperty("ext1", "home") }

        report.traceEventWithFlags(app, "feed_click", properties, true, null)
        report.traceEvent(app, "only_analytics", properties)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, reports().size)

        ServiceManager.getService(SessionServiceProtocol::class.java).refreshTicket()
        waitFor("the report") { reports().isNotEmpty() }
        Thread.sleep(200)
        val sent = reports()
        assertEquals(listOf("feed_click"), sent.map { it.get("report_type").asString })
        assertEquals("feed-7", sent[0].get("report_subject_id").asString)
        assertEquals("home", sent[0].get("other_reserve1").asString)
    }
}

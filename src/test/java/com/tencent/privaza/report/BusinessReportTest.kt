package com.tencent.privaza.report

import android.os.Looper
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.login.SessionService
import com.tencent.wegame.config.ConfigModule
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.ModuleRegistry
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Properties

/** Business reports: the report module's service sends an event flagged for the server to mwg_report_svr, once the session has its ticket. */
@RunWith(StartApp.WithBackend::class)
class BusinessReportTest {
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        // a device has an id, which the reports carry
        ModuleRegistry.registerModules(app, listOf(ReportModule(), ConfigModule()))
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, SessionService())
    }

    private fun reports() = StartApp.backend().store.list("business_reports").map { it.asJsonObject }

    @Test
    fun flaggedEventsReachTheServerOnceTheSessionHasItsTicket() {
        val app = RuntimeEnvironment.getApplication()
        val report = ServiceManager.getService(ReportServiceProtocol::class.java)
        val properties = Properties().apply { setProperty("id", "feed-7"); setProperty("ext1", "home") }

        report.traceEventWithFlags(app, "feed_click", properties, true, null)
        report.traceEvent(app, "only_analytics", properties)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, reports().size)

        ServiceManager.getService(SessionServiceProtocol::class.java).refreshTicket()
        val deadline = System.currentTimeMillis() + 60_000
        while (reports().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(200)
        val sent = reports()
        assertEquals(listOf("feed_click"), sent.map { it.get("report_type").asString })
        assertEquals("feed-7", sent[0].get("report_subject_id").asString)
        assertEquals("home", sent[0].get("other_reserve1").asString)
    }
}

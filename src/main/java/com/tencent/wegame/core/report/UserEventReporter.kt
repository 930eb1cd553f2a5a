package com.tencent.wegame.core.report

import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

/** Reports what the user did (an event of UserEventIds) through the report service. */
object UserEventReporter {
    @JvmStatic
    fun report(event: Any, properties: Properties?) {
        val context = ContextHolder.getApplicationContext() ?: return
        ServiceManager.getService(ReportServiceProtocol::class.java)?.traceEvent(context, event.toString(), properties)
    }
}

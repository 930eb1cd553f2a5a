package com.tencent.wegame.core.report

import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import java.util.Properties

/**
 * Reports how long a web page took to load, whether it loaded and why not, as the event "web_page_load"
 * through the report service (when one is registered).
 */
object PageLoadReport {

    fun report(pageName: String, duration: String, success: Boolean, errorReason: String) {
        val properties = Properties()
        properties.setProperty("page", pageName)
        properties.setProperty("duration", duration)
        properties.setProperty("success", if (success) "1" else "0")
        properties.setProperty("error", errorReason)
        ServiceManager.getService(ReportServiceProtocol::class.java)
            ?.traceEvent(ContextHolder.getApplicationContext(), "web_page_load", properties)
    }
}

package com.tencent.wegame.core.report

import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

/**
 * Tracks an app event through the report service: its outcome, code, duration and extra values go as
 * the event's properties.
 */
class TrackReporter {
    companion object {
        fun report(event: String, success: Boolean, code: Long, duration: Long, params: Map<String, String>) {
            val context = ContextHolder.getApplicationContext() ?: return
            val properties = Properties()
            properties.putAll(params)
            properties["result"] = if (success) "1" else "0"
            properties["code"] = code.toString()
            properties["duration"] = duration.toString()
            ServiceManager.getService(ReportServiceProtocol::class.java)?.traceEvent(context, event, properties)
        }
    }
}

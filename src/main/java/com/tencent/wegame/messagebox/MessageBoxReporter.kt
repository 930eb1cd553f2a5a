/*
 * Sends two tracking events through the report service, one when an entry is shown and one when it
 * is clicked. Each carries the entry's scheme as its only property.
 */
package com.tencent.wegame.messagebox

import android.content.Context
import app.service.ServiceManager
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

object MessageBoxReporter {

    fun reportEntryExpose(context: Context, scheme: String) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                context, "08005002", Properties().apply {
            setProperty("scheme", scheme)
        }
        )
    }

    fun reportEntryClick(context: Context, scheme: String) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                context, "08005004", Properties().apply {
            setProperty("scheme", scheme)
        })
    }
}

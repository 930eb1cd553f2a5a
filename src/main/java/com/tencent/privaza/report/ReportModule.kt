/*
 * Registers a new ReportService as the ReportServiceProtocol implementation when the component
 * initializes. Callers that look up that protocol through ServiceManager then get this class.
 */
package com.tencent.privaza.report

import android.content.Context

import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.service.business.ReportServiceProtocol

class ReportModule : ComponentInitializer {
    /**
     * called when the component is initializing.
     */
    override fun onInit(context: Context) {
        ServiceManager.getInstance()
                .registerService(ReportServiceProtocol::class.java, ReportService())
    }
}

package com.tencent.wegame.core.report

import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

/**
 * Reports through the app's report service: a request or service outcome is an event named after
 * the service, with result 1 for success and 0 for failure.
 */
object ReportUtils {

    private fun trace(event: String, properties: Properties) {
        val context = ContextHolder.getApplicationContext() ?: return
        ServiceManager.getService(ReportServiceProtocol::class.java)?.traceEvent(context, event, properties)
    }

    @JvmStatic
    fun report(name: String, success: Boolean) {
        val properties = Properties()
        properties["result"] = if (success) "1" else "0"
        trace(name, properties)
    }

    @JvmStatic
    fun reportResult(name: String, success: Boolean) = report(name, success)

    @JvmStatic
    fun reportRequestResult(name: String, success: Boolean) = report(name, success)

    @JvmStatic
    fun reportServiceResult(name: String, success: Boolean) = report(name, success)

    @JvmStatic
    fun traceResult(name: String, success: Boolean) = report(name, success)

    @JvmStatic
    fun reportLoginResult(success: Boolean) = report("Login", success)

    /** The splash ad was shown and the app moved on from it. */
    @JvmStatic
    fun report() = trace("SplashAd", Properties())

    @JvmStatic
    fun reportVisitorClick() = trace("VisitorClick", Properties())

    /** Time from the app's start (ms since the epoch) to now. */
    @JvmStatic
    fun reportStartTime(appStartTime: Long) {
        val properties = Properties()
        properties["duration"] = (System.currentTimeMillis() - appStartTime).toString()
        trace("AppStartTime", properties)
    }
}

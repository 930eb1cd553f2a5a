/*
 * Sends business reports to the report server, apart from the tracking ReportService does itself.
 * reportEvent sends at once. markEventStart and reportEventDuration pair up by event name: the
 * start time stored by the first is used up by the second to fill a view time in whole seconds.
 * Each report becomes a ReportServerRequest handed to ReportUploadSubscriber.
 */
package com.tencent.privaza.report

import android.util.Log

import app.service.ServiceManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.google.gson.Gson
import app.log2.Logger

import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

internal object ReportHelper {

    /**
     * Start times in milliseconds, keyed by event name; marking the same name again replaces the
     * earlier time.
     */
    private var eventStartTimes = ConcurrentHashMap<String, Long>()

    internal val logger = Logger.TagLogger("report", "ReportSvrHelper")

    private fun sendReport(eventName: String, properties: Properties?, duration: Int?) {
        val request = ReportServerRequest()

        request.report_type = eventName

        if (properties != null) {
            try {
                request.mta = Gson().toJson(properties)
            } catch (e: java.lang.Exception) {
                logger.e(Log.getStackTraceString(e))
            }
            request.report_subject_id = properties.getProperty("id")
            request.other_reserve1 = properties.getProperty("ext1")
            request.other_reserve2 = properties.getProperty("ext2")
            request.other_reserve3 = properties.getProperty("ext3")
        }
        request.view_time = duration
        // If there is no session service or no session id observable, the report is dropped with
        // no log.
        val service = ServiceManager.getService(SessionServiceProtocol::class.java)
        if (service != null) {
            val sessionIdObservable = service.observeSessionId()
            if (sessionIdObservable != null) {
                sessionIdObservable.subscribe(ReportUploadSubscriber(request))
            }
        }

    }

    fun markEventStart(eventName: String) {
        eventStartTimes.put(eventName, System.currentTimeMillis())
    }

    fun reportEventDuration(eventName: String, properties: Properties?) {
        // remove takes the start out, so each mark serves one duration report; with no prior mark
        // nothing is sent.
        val start: Long? = eventStartTimes.remove(eventName)
        if (start != null) {
            val duration: Long = (System.currentTimeMillis() - start)
            // Integer division truncates: 1999 ms gives 1 s and is sent, while 999 ms gives 0 and
            // is dropped.
            val duration_seconds = (duration / 1000).toInt()

            if (duration_seconds > 0)
                sendReport(eventName, properties, duration_seconds)
        }
    }

    fun reportEvent(eventName: String, properties: Properties?) {
        sendReport(eventName, properties, null)
    }
}

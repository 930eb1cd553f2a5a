/*
 * Sends the home page's tab reports through ReportServiceProtocol, each carrying the same five
 * properties: game id, topic id, tab id, tab type and one-based tab position. reportTabSwitch
 * sends a single tab_switch event. reportTabDuration and reportTabDurationFinish bracket a
 * tab_duration span by calling traceEventStart and traceEventEnd under the same event code with
 * the same properties.
 */
package com.tencent.wegame.gametopic

import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

/** The home's tab reports. */
object TabReporter {

fun reportTabSwitch(gameId:Long, topicId:String, tabId:String, tabType:Int, tabPos:Int) {
    val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    reportServiceProtocol.traceEvent(
        ContextHolder.getApplicationContext(),
        Event.tab_switch.value,
        Properties().apply {
            this.setProperty(Property.game_id.name, gameId.toString())
            this.setProperty(Property.topic_id.name, topicId)
            this.setProperty(Property.tab_id.name, tabId)
            this.setProperty(Property.tab_type.name, tabType.toString())
            // tabPos is zero-based here but reported one-based, so the first tab (0) is sent as
            // "1".
            this.setProperty(Property.tab_pos.name, (tabPos + 1).toString())
        }
    )
}

fun reportTabDuration(gameId:Long, topicId:String, tabId:String, tabType:Int, tabPos:Int) {
    val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    // Starts the tab_duration event; reportTabDurationFinish ends it under the same event code.
    reportServiceProtocol.traceEventStart(
        ContextHolder.getApplicationContext(),
        Event.tab_duration.value,
        Properties().apply {
            this.setProperty(Property.game_id.name, gameId.toString())
            this.setProperty(Property.topic_id.name, topicId)
            this.setProperty(Property.tab_id.name, tabId)
            this.setProperty(Property.tab_type.name, tabType.toString())
            this.setProperty(Property.tab_pos.name, (tabPos + 1).toString())
        }
    )
}


fun reportTabDurationFinish(gameId:Long, topicId:String, tabId:String, tabType:Int, tabPos:Int) {
    val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
    // Ends tab_duration with properties built the same way as at the start, so the arguments
    // should match those passed to reportTabDuration.
    reportServiceProtocol.traceEventEnd(
        ContextHolder.getApplicationContext(),
        Event.tab_duration.value,
        Properties().apply {
            this.setProperty(Property.game_id.name, gameId.toString())
            this.setProperty(Property.topic_id.name, topicId)
            this.setProperty(Property.tab_id.name, tabId)
            this.setProperty(Property.tab_type.name, tabType.toString())
            this.setProperty(Property.tab_pos.name, (tabPos + 1).toString())
        }
    )
}
}

/*
 * Sends one trace event with a fixed event id through the report service from ServiceManager, with
 * the game id attached as a string property.
 */
package com.tencent.privaza.publish.vote

import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.service.ServiceManager
import java.util.Properties

object VoteCardReporter {
    fun reportVoteCardEvent(gameId: Long) {
        val service = ServiceManager.getService(ReportServiceProtocol::class.java)
        service.traceEvent(ContextHolder.getApplicationContext(), "14003002", Properties().apply {
            setProperty("gameId", gameId.toString())
        })
    }
}

/*
 * Sends one analytics event through ReportServiceProtocol using the application context. Every
 * event carries userId, parsed from the session ticket text, and adds guestId only when a
 * non-empty one is given. Any extra targets are merged in last. Both services are looked up again
 * on each call.
 */
package com.tencent.wegame.individual.header

import android.content.Context
import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import java.util.Properties

object EventReporter {
    /**
     * 事件上报
     *
     * @param eventId 事件id
     * @param guestUserId 目标用户id
     * @param targets 附加属性
     */
    @JvmStatic
    fun report(eventId: String, guestUserId: String? = null, targets: Properties? = null) {
        val userId =
            NumberParser.parseLong(ServiceManager.getService(SessionServiceProtocol::class.java).ticketText)
        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        val ctx: Context = ContextHolder.getApplicationContext()
        val param = Properties()
        param.setProperty("userId", userId.toString())
        if (!(guestUserId.isNullOrEmpty())) {
            param.setProperty("guestId", guestUserId.toString())
        }
        //附加属性
        if (!(targets?.isEmpty() ?: true)) {
            // putAll runs after userId and guestId are set, so a targets key with either name
            // replaces that value.
            param.putAll(targets!!)
        }
        reportService.traceEvent(ctx, eventId, param)
    }
}//上报的个性装扮时传入optype={optpye}

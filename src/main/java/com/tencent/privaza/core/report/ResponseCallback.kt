package com.tencent.privaza.core.report

import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

/** Hands a user event to the report service, under its enum's name. */
object ResponseCallback {
    fun track(eventEnum: Enum<*>, props: Properties?) {
        ServiceManager.getService(ReportServiceProtocol::class.java)
            ?.traceEvent(ContextHolder.getApplicationContext(), eventEnum.name, props)
    }
}

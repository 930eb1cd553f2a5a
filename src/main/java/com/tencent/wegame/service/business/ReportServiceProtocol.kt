package com.tencent.wegame.service.business

import android.content.Context
import app.service.Service
import java.util.Properties

/**
 * traceEvent, traceEventStart and traceEventEnd take optional properties; their WithFlags forms also
 * take the flag that sends the event to the report server and a second property set.
 */
interface ReportServiceProtocol : Service {
    /**
     * 事件上报
     */
    fun reportEvent(context: Context, event: String)

    /**
     * 事件上报
     */
    fun traceEvent(context: Context, event: String, properties: Properties? = null)

    /**
     * 事件上报
     */
    fun traceEventWithFlags(context: Context, event: String, properties: Properties?, jce: Boolean, properties2: Properties?)

    /**
     * 事件启动上报
     */
    fun traceEventStart(context: Context, event: String, properties: Properties? = null)

    /**
     * 事件启动上报
     */
    fun traceEventStartWithFlags(context: Context, event: String, properties: Properties? = null, jce: Boolean = false, properties2: Properties? = null)

    /**
     * 事件结束上报
     */
    fun traceEventEnd(context: Context, event: String, properties: Properties? = null)

    /**
     * 事件结束上报
     */
    fun traceEventEndWithFlags(context: Context, event: String, properties: Properties? = null, jce: Boolean = false, properties2: Properties? = null)

    /**
     * 事件上报开关
     */
    fun setReportEnabled(on: Boolean)

    /**
     * 事件启动上报
     */
    fun reportEventStart(context: Context, event: String)
}

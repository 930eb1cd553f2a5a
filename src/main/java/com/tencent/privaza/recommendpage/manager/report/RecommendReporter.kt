/*
 * Sends recommend-page analytics events through the ReportServiceProtocol service, with each
 * method mapped to one fixed event id. It is a stateless object; reportType and reportFocusArea
 * attach properties, while the other methods send the bare event.
 */
package com.tencent.privaza.recommendpage.manager.report

import android.content.Context
import app.service.ServiceManager
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

object RecommendReporter {

    /**
     * The type number is sent as its string form under the "type" key.
     */
    fun reportType(context: Context, type: Int) {
        val properties = Properties()
        properties.setProperty("type", type.toString())
        ServiceManager.getService(ReportServiceProtocol::class.java).let {
            it.traceEvent(context, "01002006", properties)
        }
    }

    fun reportPageShow(context: Context) {
        ServiceManager.getService(ReportServiceProtocol::class.java).let {
            it.traceEvent(context, "01002005")
        }
    }

    fun reportClick(context: Context) {
        ServiceManager.getService(ReportServiceProtocol::class.java).let {
            it.traceEvent(context, "01002008")
        }
    }

    fun reportFocusArea(context: Context, areaId: Int, gameId: Int) {
        val properties = Properties()
        // A zero id is left out, so the event carries only the non-zero ids among areaId and
        // gameId.
        if (areaId != 0) properties.put("area_id", areaId)
        if (gameId != 0) properties.put("game_id", gameId)

        ServiceManager.getService(ReportServiceProtocol::class.java).let {
            it.traceEvent(context, "01002007", properties)
        }
    }
}

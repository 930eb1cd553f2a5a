package com.tencent.wegame.framework.common.opensdk

import android.content.Context
import app.service.ServiceManager
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

/** Reports each page URI of the app's scheme that a screen opens. */
object SchemeReporter {
    @JvmStatic
    fun reportScheme(context: Context, uri: String) {
        val properties = Properties()
        properties["uri"] = uri
        ServiceManager.getService(ReportServiceProtocol::class.java)?.traceEvent(context, "OpenScheme", properties)
    }
}

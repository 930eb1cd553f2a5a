/*
 * On init, registers the app service and the expose-report service with the service manager under
 * their protocol classes, so other modules can look them up by protocol.
 */
package com.tencent.privaza

import android.content.Context
import com.tencent.wegame.homepage.ExposeReportService
import com.tencent.wegame.service.business.AppServiceProtocol
import com.tencent.privaza.service.business.expose.ExposeProtocol
import app.log2.Logger
import app.init.ComponentInitializer
import app.service.ServiceManager

class AppModuleImpl : ComponentInitializer {

    companion object {
        /**
         * Runs when the companion class loads. The created logger is not kept anywhere.
         */
        init {
            Logger("App", "AppModuleImpl")
        }
    }

    override fun onInit(context: Context?) {
        ServiceManager.getInstance().registerService(AppServiceProtocol::class.java, AppModuleService())
        ServiceManager.getInstance().registerService(ExposeProtocol::class.java, ExposeReportService)
    }
}

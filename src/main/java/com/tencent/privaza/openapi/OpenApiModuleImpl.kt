/*
 * Registers an OpenApiService instance under OpenApiServiceProtocol in the shared ServiceManager
 * when this component is initialized.
 */
package com.tencent.privaza.openapi

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.service.business.OpenApiServiceProtocol

class OpenApiModuleImpl : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerService(OpenApiServiceProtocol::class.java, OpenApiService())
    }
}

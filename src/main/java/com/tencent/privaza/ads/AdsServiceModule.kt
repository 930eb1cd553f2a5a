/*
 * On component init, registers the ads service and runs the ads bootstrap. The context must be
 * non-null, or the !! throws.
 */
package com.tencent.privaza.ads

import android.content.Context
import com.tencent.privaza.AdsBootstrap
import com.tencent.wegame.service.business.AdsServiceProtocol
import app.init.ComponentInitializer
import app.service.ServiceManager

class AdsServiceModule : ComponentInitializer {

    override fun onInit(context: Context?) {
        ServiceManager.getInstance().registerService(AdsServiceProtocol::class.java, AdsServiceImpl())
        AdsBootstrap.getInstance().init(context!!, null)
    }
}

/*
 * Registers the configuration services with ServiceManager when the component starts. If a game
 * store service is already registered, its subscribe protocol is also registered as the
 * GameSubscribeProtocol service.
 */
package com.tencent.wegame.config

import android.content.Context
import com.tencent.privaza.framework.common.config.BuildConfigService
import com.tencent.privaza.framework.common.config.ConfigService
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.GameStoreProtocol
import com.tencent.wegame.service.business.GameSubscribeProtocol
import app.init.ComponentInitializer
import app.service.ServiceManager

class ConfigModule : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance()
            .registerService(ConfigServiceProtocol::class.java, ConfigService())
        ServiceManager.getInstance()
            .registerService(BuildConfigServiceProtocol::class.java, BuildConfigService())
        // This runs only when GameStoreProtocol was registered before this initializer; otherwise
        // no GameSubscribeProtocol is registered here.
        ServiceManager.getService(GameStoreProtocol::class.java)?.run {
            val protocol = this.getSubscribeProtocol()
            ServiceManager.getInstance().registerService(GameSubscribeProtocol::class.java, protocol)
        }
    }
}

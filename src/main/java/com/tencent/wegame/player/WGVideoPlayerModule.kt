/*
 * Registers a new WGVideoPlayerService under WGVideoPlayerServiceProtocol when the component
 * initializes.
 */
package com.tencent.wegame.player

import android.content.Context
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import app.init.ComponentInitializer
import app.service.ServiceManager

class WGVideoPlayerModule : ComponentInitializer {
    companion object {}

    override fun onInit(context: Context?) {
        // Each onInit call registers a fresh instance, and the context argument is not used.
        ServiceManager.getInstance().registerService(WGVideoPlayerServiceProtocol::class.java, WGVideoPlayerService())
    }
}

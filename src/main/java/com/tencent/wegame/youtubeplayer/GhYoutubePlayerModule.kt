/*
 * Registers a GhYoutubePlayerServiceImpl with the ServiceManager under
 * GhYoutubePlayerServiceProtocol when the component initializes, so callers can look the service
 * up by that interface.
 */
package com.tencent.wegame.youtubeplayer

import android.content.Context
import com.tencent.wegame.service.business.GhYoutubePlayerServiceProtocol
import app.init.ComponentInitializer
import app.service.ServiceManager

/**
 * Youtube 播放器组件
 *
 */
class GhYoutubePlayerModule : ComponentInitializer {

    override fun onInit(context: Context?) {
        ServiceManager.getInstance().registerService(
                GhYoutubePlayerServiceProtocol::class.java,
                GhYoutubePlayerServiceImpl()
        )
    }
}

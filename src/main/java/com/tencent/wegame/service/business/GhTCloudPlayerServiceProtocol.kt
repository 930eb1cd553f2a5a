package com.tencent.wegame.service.business

import android.app.Activity
import app.service.Service2
import com.tencent.wegame.player.BasicVideoPlayer

/**
 * Also extends PageLauncher, so implementations must provide launchPage too.
 */
interface GhTCloudPlayerServiceProtocol : Service2 , PageLauncher {
    /**
     * Nullable: callers must handle no player being created.
     */
    fun createCloudPlayer(activity: Activity?): BasicVideoPlayer?
}

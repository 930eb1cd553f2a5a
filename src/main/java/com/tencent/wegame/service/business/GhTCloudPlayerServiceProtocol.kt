/*
 * Combines Service with PageLauncher and creates a BasicVideoPlayer for an Activity; both the
 * activity and the result may be null.
 */
package com.tencent.wegame.service.business

import android.app.Activity
import app.service.Service
import com.tencent.wegame.player.BasicVideoPlayer

interface GhTCloudPlayerServiceProtocol : Service , PageLauncher {
    fun createCloudPlayer(activity: Activity?): BasicVideoPlayer?
}

/*
 * Combines Service with PageLauncher and creates a TouchablePlayer for an Activity; the activity
 * and the result may both be null.
 */
package com.tencent.wegame.service.business

import android.app.Activity
import app.service.Service
import com.tencent.wegame.player.TouchablePlayer

interface GhYoutubePlayerServiceProtocol : Service , PageLauncher {
    fun createYoutubePlayer(activity: Activity?): TouchablePlayer?
}

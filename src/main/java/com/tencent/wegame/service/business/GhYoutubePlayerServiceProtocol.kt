package com.tencent.wegame.service.business

import android.app.Activity
import app.service.Service2
import com.tencent.wegame.player.TouchablePlayer

interface GhYoutubePlayerServiceProtocol : Service2 , PageLauncher {
    /**
     * Nullable return; also extends PageLauncher, so launchPage is required.
     */
    fun createYoutubePlayer(activity: Activity?): TouchablePlayer?
}

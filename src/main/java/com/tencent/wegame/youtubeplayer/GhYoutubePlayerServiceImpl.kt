package com.tencent.wegame.youtubeplayer

import android.app.Activity
import com.tencent.wegame.player.TouchablePlayer
import com.tencent.wegame.service.business.GhYoutubePlayerServiceProtocol

class GhYoutubePlayerServiceImpl: GhYoutubePlayerServiceProtocol {

    /**
     * Each call builds a new player; a null activity throws.
     */
    override fun createYoutubePlayer(activity: Activity?): TouchablePlayer {
        return GhYoutubePlayer(activity)
    }

}

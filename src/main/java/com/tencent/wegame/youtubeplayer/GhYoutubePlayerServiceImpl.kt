package com.tencent.wegame.youtubeplayer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.tencent.wegame.player.TouchablePlayer
import com.tencent.wegame.service.business.GhYoutubePlayerServiceProtocol

class GhYoutubePlayerServiceImpl: GhYoutubePlayerServiceProtocol {

    /**
     * Each call builds a new player; a null activity throws.
     */
    override fun createYoutubePlayer(activity: Activity?): TouchablePlayer {
        return GhYoutubePlayer(activity)
    }

    /** The web-view player needs nothing from the app's meta-data to start, so no page is opened. */
    override fun launchPage(activity: Context, id: String?, needResult: Boolean, params: Bundle) {
    }

}

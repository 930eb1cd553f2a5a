package com.tencent.wegame.drawable2.player.view

import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.action.ClickAction

/**
 * What a player shows when playing fails, with a retry.
 */
interface PlayErrorView {
    interface Listener {
        fun onRefreshClick()

        fun onBackClick()

        fun UIClickResponse(action: ClickAction)
    }

    fun setErrString(errString: String?)

    fun setIVideoPlayerrorListener(controller: Listener?)

    fun setVideoBuilder(builder: PlayerConfig?)
}

package com.tencent.wegame.videoplayer.common.view

import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.action.ClickAction

/**
 * The player's more-menu (the danmaku settings and the like), set up with the player's config; a
 * changed setting reaches the player through its listener.
 */
interface VideoShowMoreView {
    /** Told of each setting the menu changed. */
    interface WGVideoShowMoreViewListener {
        fun onAction(action: ClickAction)
    }

    fun setVideoBuilder(builder: PlayerConfig)

    fun setVideoShowMoreViewListener(tVideoShowMoreViewListener: WGVideoShowMoreViewListener)

    /** The menu's volume display follows the player's sound. */
    fun updateAudio()
}

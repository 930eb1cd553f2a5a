package com.tencent.wegame.drawable2.player

import com.tencent.wegame.drawable2.player.action.ClickAction

/**
 * What the player's control views ask of the player that shows them.
 */
interface VideoControlListener {
    fun onClickResponse(mState: ClickAction)

    fun exitFullScreen()

    fun setAutoPlay(autoPlay: Boolean)
}

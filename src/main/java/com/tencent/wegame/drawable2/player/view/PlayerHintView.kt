package com.tencent.wegame.drawable2.player.view

/**
 * The hint a player shows when it is on a mobile network, asking before it plays on.
 */
interface PlayerHintView {
    interface Listener {
        fun onContinuePlay(confirmed: Boolean)
    }

    fun setFileSize(fileSize: Long)

    fun setMobileVideoListener(playerLis: Listener?)
}

package com.tencent.wegame.drawable2.player.view

/**
 * What a player shows while it loads.
 */
interface LoadingIndicator {
    fun start()

    fun stop()
}

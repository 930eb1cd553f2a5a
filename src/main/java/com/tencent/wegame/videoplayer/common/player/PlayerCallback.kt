package com.tencent.wegame.videoplayer.common.player

import com.tencent.wegame.drawable2.player.event.PlayerEvent

/**
 * What a player tells the pages that listen to it (the players' notify calls); each has an empty
 * default, so a listener takes only the events it needs.
 */
interface PlayerCallback {
    fun onVideoStart(info: PlayerEvent) {}

    fun onVideoPause(info: PlayerEvent) {}

    fun onVideoComplete(info: PlayerEvent) {}

    fun onProgress(info: PlayerEvent?, position: Long, duration: Long) {}

    fun onStop() {}

    fun onReOpen() {}

    fun onControllerShow() {}

    fun onControllerHide() {}

    fun onFullScreenChanged(fullScreen: Boolean) {}

    fun onMuteChanged(muted: Boolean) {}

    fun showMore() {}

    /** The video could not be played (the player gave up retrying). */
    fun onPlayError() {}
}

/*
 * Common playback contract covering lifecycle calls, seeking, muting, URL and listener setup, the
 * rendering view, position and duration queries, and restoring from a Bundle. getView may return
 * null.
 */
package com.tencent.wegame.player

import android.os.Bundle
import android.view.View
import com.tencent.wegame.player.listener.PlayerListener

interface PlayerController {
    fun prepare()

    fun stop()

    fun pause()

    fun seekTo(pos: Long)

    fun resume()

    fun play()

    fun reset()

    fun release()

    fun setMuted(muted: Boolean)

    fun setVideoUrl(url: String)

    fun setListener(listener: PlayerListener)

    fun getView(): View?

    fun isPlaying(): Boolean

    fun getPlayPosition(): Long

    fun getDuration(): Long

    fun restoreState(state: Bundle)
}

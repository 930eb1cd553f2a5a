/*
 * Video player Service contract: it creates or looks up VideoPlayerApi players, returns View
 * classes for the player's parts, and drives playback through release, seekTo, pause, resume and
 * stop. None of these playback calls takes a player argument, so they act on whatever player the
 * implementation holds.
 */
package com.tencent.wegame.service.business

import android.content.Context
import android.view.View
import app.service.Service
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi

interface WGVideoPlayerServiceProtocol : Service {
    /**
     * Both config and the result may be null, so check the player before passing it on.
     */
    fun createPlayer(context: Context, config: PlayerConfig?, playerType: PlayerType2): VideoPlayerApi?

    fun attachPlayer(player: VideoPlayerApi?, isFullScreen: Boolean)

    fun setPlayerListener(listener: ToggleCallback)

    /**
     * Each of these view getters returns a Class, not an instance; dlanViewClass is the only
     * nullable one.
     */
    fun getVodViewClass(): Class<out View>

    fun getTvkViewClass(): Class<out View>

    fun getFloatViewClass(): Class<out View>

    fun getDanmakuViewClass(): Class<out View>

    fun getControllerViewClass(): Class<out View>

    fun getAudioViewClass(): Class<out View>

    fun getMiniViewClass(): Class<out View>

    fun getYoutubeViewClass(): Class<out View>

    /** The cast-to-TV view: casting to a device is not part of this player, so none. */
    val dlanViewClass: Class<out View>?
        get() = null

    /**
     * extra defaults to an empty string and may also be null; createPlayer has no such parameter.
     */
    fun getPlayer(context: Context, config: PlayerConfig?, playerType: PlayerType2, extra: String? = ""): VideoPlayerApi?

    fun release()
    fun seekTo(to: Long)
    fun pause()
    fun resume()
    fun stop()

    fun setVideoUrl(url: String)

}

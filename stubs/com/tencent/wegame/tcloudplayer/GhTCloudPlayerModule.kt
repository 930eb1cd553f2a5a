package com.tencent.wegame.tcloudplayer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.player.BasicVideoPlayer
import com.tencent.wegame.player.PlayerController
import com.tencent.wegame.player.listener.PlayerListener
import com.tencent.wegame.service.business.GhTCloudPlayerServiceProtocol

/**
 * Stand-in for the cloud player component (its player needs the cloud SDK's renderer, which can't be had here):
 * the start loads this module by name; its service hands out a plain player that keeps the url it is given,
 * plays, pauses and stops, and counts the play position (in seconds) by the clock while playing; it draws no
 * video and knows no duration. Member names are those of PlayerController as TencentCloudVideoPlayer calls them:
 * release starts, pause opens and starts, reset pauses, prepare stops, stop releases.
 */
class GhTCloudPlayerModule : ComponentInitializer {
    override fun onInit(context: Context?) {
        ServiceManager.getInstance().registerService(GhTCloudPlayerServiceProtocol::class.java, GhTCloudPlayerServiceImpl())
    }
}

class GhTCloudPlayerServiceImpl : GhTCloudPlayerServiceProtocol {
    override fun createCloudPlayer(activity: Activity?): BasicVideoPlayer? = activity?.let { PlainCloudPlayer(it) }

    /** The stand-in needs nothing from the app's meta-data. */
    override fun launchPage(activity: Context, id: String?, needResult: Boolean, params: Bundle) {
    }
}

class PlainCloudPlayer(activity: Activity) : PlainPlayer(activity, 1000), BasicVideoPlayer

/**
 * The plain player both player stand-ins (cloud and TVK) hand out: it keeps the url it is given, plays, pauses and
 * stops, and counts the play position by the clock while playing, in units of unitMs milliseconds (the cloud
 * player's seconds, the TVK player's milliseconds).
 */
open class PlainPlayer(activity: Activity, private val unitMs: Long) : PlayerController {
    private val view = View(activity)
    var url: String? = null
        protected set
    private var playing = false
    private var positionMs = 0L
    private var startedAt = 0L

    override fun restoreState(state: Bundle) {
        url = state.getString("playUrl")
    }

    override fun release() {
        if (!playing && url != null) {
            startedAt = SystemClock.uptimeMillis()
            playing = true
        }
    }

    override fun pause() = release()

    override fun reset() {
        positionMs = playedMs()
        playing = false
    }

    override fun prepare() {
        playing = false
        positionMs = 0
    }

    override fun stop() {
        prepare()
        url = null
    }

    override fun seekTo(pos: Long) {
        positionMs = pos * unitMs
        startedAt = SystemClock.uptimeMillis()
    }

    override fun setVideoUrl(url: String) {
        this.url = url
    }

    /** Opens the url (or video id) from the position and plays it. */
    fun open(url: String?, pos: Long) {
        prepare()
        this.url = url
        seekTo(pos)
        release()
    }

    override fun isPlaying() = playing

    private fun playedMs() = positionMs + if (playing) SystemClock.uptimeMillis() - startedAt else 0

    override fun getPlayPosition() = playedMs() / unitMs

    override fun getDuration() = 0L

    override fun getView(): View? = view

    override fun resume() {
    }

    override fun play() {
    }

    override fun setMuted(muted: Boolean) {
    }

    override fun setListener(listener: PlayerListener) {
    }
}

/*
 * Plays a video through a touch-capable player from the service registry and logs each lifecycle
 * step under one tag. startPlay runs the base class, then configurePlayer restores mute, autoplay,
 * route, video id and the first usable stream into the player, adds its view and clears pending
 * state. The started flag links playback requests to the view: onPrepared, or startMedia on a
 * player that is not playing, sets it, and the next onViewReady consumes it by dispatching a
 * synthetic tap at the view's centre. Duration is cached after the first positive value, and times
 * cross a factor of 1000 between the player and this class.
 */
package com.tencent.wegame.player.player

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.video.VideoEventHub as VideoReporter
import com.tencent.wegame.player.InteractivePlayer
import com.tencent.wegame.player.TouchInterceptor
import com.tencent.wegame.player.TouchablePlayer
import com.tencent.wegame.player.listener.PlayerEventListener
import com.tencent.wegame.service.business.GhYoutubePlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2

import java.util.HashMap

class YoutubeVideoPlayer(private var activity: Activity?) : BaseVideoPlayer(activity), InteractivePlayer {
    private val tag = "YoutubeVideoPlayer"
    private val route = "default_route"
    private var mediaPlayer: TouchablePlayer? = null
    /**
     * Installed by setMediaListeners before resume; incoming events are only logged.
     */
    private val playerListener4: PlayerEventListener = object : PlayerEventListener {
        override fun onEvent(eventId: String, eventData: String) {
            Log.i(tag, "onEvent:$eventId")
        }

        override fun onViewReady(webView: View) {
            // Tap the middle of the view once after playback was requested
            if (started) {
                simulateTap(webView, webView.width / 2f, webView.height / 2f)
                started = false
            }
        }

        override fun onPrepared() {
            setBufferingMsg(2)
            // Arms the tap for the next onViewReady.
            started = true
        }
    }

    /**
     * Cached duration in the player's units; 0 means unknown, and setDuration overwrites it
     * directly.
     */
    private var duration = 0L
    private var started = false

    init {
        val serv = ServiceManager.getService(GhYoutubePlayerServiceProtocol::class.java)
        mediaPlayer = serv?.createYoutubePlayer(activity)
    }

    override fun pauseMedia() {
        Log.i(tag, "pauseMedia")
        mediaPlayer?.reset()
    }

    override fun releaseMedia() {
        Log.i(tag, "releaseMedia")
        mediaPlayer?.stop()
    }

    override fun setMediaListeners() {
        Log.i(tag, "setMediaListeners")
        mediaPlayer?.setListener(playerListener4)
        mediaPlayer?.resume()
    }

    override fun startMedia() {
        Log.i(tag, "startMedia")
        // With a null player the comparison yields null rather than false, so started stays
        // unchanged.
        if (mediaPlayer?.isPlaying() == false) {
            started = true
        }
        mediaPlayer?.release()
        VideoReporter.reportEvent(activity,"framework_video_video_play", obtainProperties())
    }

    override fun stopMedia() {
        Log.i(tag, "stopMedia")
        mediaPlayer?.prepare()
    }

    override fun getDuration(): Long {
        // Cache the first positive duration reported by the player
        return try {
            val sec: Long
            if (duration > 0) {
                sec = duration
            } else {
                // The player is queried only while the cache is not positive: a reported 95 is
                // cached and 95000 is returned, and later calls skip the player; a non-positive
                // report keeps the cache as it is.
                duration = if ((mediaPlayer?.getDuration() ?: 0L) <= 0L) {
                    duration
                } else {
                    mediaPlayer?.getDuration() ?: 0L
                }
                sec = duration
            }
            sec * 1000
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    override fun getPlayPostion(): Long {
        var position = mediaPlayer?.getPlayPosition() ?: 0L
        // The position is compared with getDuration(), which is already multiplied by 1000. With a
        // cached 120, a position of 30 is below 120000 and returns 30000. A position of 0, or any
        // position while the duration is 0, gets 1 added first, so 0 returns 1000.
        if (position != 0L && position < getDuration()) {
        } else {
            position += 1
        }
        return position * 1000
    }

    override fun clearConfigListeners() {
        Log.i(tag, "clearConfigListeners")
        mediaPlayer?.play()
    }

    override fun isPlaying(): Boolean {
        val status = mediaPlayer?.isPlaying() ?: false
        Log.i(tag, "isPlaying:$status")
        return status
    }

    override fun initPlayer() {
        Log.i(tag, "initPlayer")
        mediaPlayer?.getView()?.let { playerView ->
            playerView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            playerView.visibility = View.VISIBLE
            try {
                getContainer()?.addView(playerView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun openMediaPlayer() {
        Log.i(tag, "openMediaPlayer")
        mediaPlayer?.pause()
        VideoReporter.reportEvent(activity, "framework_video_video_play", obtainProperties())
    }

    private fun configurePlayer(videoInfo: VideoPlayerInfo) {
        setVideoInfo(videoInfo)
        Log.i(tag, "initPlayerConfig")
        val bundle = Bundle()
        bundle.putBoolean("isMute", isMuted())
        // A config must be set before startPlay, or the !! throws NullPointerException.
        bundle.putBoolean("isAutoPlay", getConfig()?.autoPlay!!)
        bundle.putString("route", route)
        bundle.putString("vid", videoInfo.getVideoId())
        // Use the first stream that has both a definition and a URL
        if (videoInfo.getVideoStreamList() != null) {
            for (stream in videoInfo.getVideoStreamList()!!) {
                if (!TextUtils.isEmpty(stream.getDefinition()) &&
                    !TextUtils.isEmpty(stream.getUrl())
                ) {
                    bundle.putString("definition", stream.getDefinition())
                    bundle.putString("playUrl", stream.getUrl())
                    break
                }
            }
        }
        // If no stream qualifies or the list is null, definition and playUrl are absent and the
        // player receives only vid with the flags and route.
        mediaPlayer?.restoreState(bundle)
        initPlayer()
        // clearPendingState runs only after the view has been added to the container.
        clearPendingState()
    }

    private fun simulateTap(view: View, x: Float, y: Float) {
        val downTime = SystemClock.uptimeMillis()
        // The down event is stamped 100 ms after downTime and the up event 1000 ms after that, so
        // the tap spans 1000 ms of event time.
        val eventTime = SystemClock.uptimeMillis() + 100
        view.dispatchTouchEvent(
            MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_DOWN,
                x,
                y,
                0
            )
        )
        view.dispatchTouchEvent(
            MotionEvent.obtain(
                downTime,
                eventTime + 1000,
                MotionEvent.ACTION_UP,
                x,
                y,
                0
            )
        )
    }

    override fun setDuration(l: Long) {
        Log.i(tag, "setDuration")
        duration = l
    }

    override fun startPlay(activity: Activity?,uin:String?,
                           videoInfo: VideoPlayerInfo, videoType: VideoType2, cookie:HashMap<String,Any>?
    ) {
        Log.i(tag, "initController")
        super.startPlay(activity,uin,videoInfo, videoType, cookie)
        configurePlayer(videoInfo)
    }

    override fun stop() {
        // The base stop runs first, then buffering reports stop, then releaseMedia stops the
        // player.
        super.stop()
        stopBufferingReport()
        releaseMedia()
    }

    override fun setMuted(muted: Boolean) {
        updateMuted(muted)
        mediaPlayer?.setMuted(muted)
    }

    override fun setConfig(config: PlayerConfig?) {
        Log.i(tag, "setVideoConfig")
        super.applyConfig(config)
    }

    override fun attachView(activity: Activity?, videoLayoutView: ViewGroup) {
        Log.i(tag, "attachTo")
        // The state is set before the base attachView runs, so that code already sees
        // VIDEO_PREPARED.
        playState = VideoPlayerApi.PlayState.VIDEO_PREPARED
        super.attachView(activity, videoLayoutView)
    }

    override fun notifyListenersVideoInfoReady(touch: TouchInterceptor?) {
        // Hands the interceptor, which may be null, to the player.
        mediaPlayer?.setTouchInterceptor(touch)
    }

    override fun switchDefinition2(defn: String) {
        Log.i(tag, "switchDefine")
        mediaPlayer?.setVideoUrl(defn)
    }

    override fun setStartPosition(l: Long?) {
        Log.i(tag, "seekToPosition:$l")
        // Converts to the player's units, so 90500 becomes 90; a null position seeks to 0.
        mediaPlayer?.seekTo((l ?: 0L) / 1000)
    }
}

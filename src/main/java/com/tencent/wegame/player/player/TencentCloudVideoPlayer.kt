/*
 * Plays a video through a cloud player fetched from the service registry, mapping the base
 * player's lifecycle hooks onto calls on that player. The player is created once in the
 * constructor and can be null when no service is registered, so every call on it is null-safe and
 * does nothing in that case. startPlay lets the base class run first. configurePlayer then packs
 * mute, autoplay, route and the chosen stream into a Bundle, restores it into the player and
 * attaches the player's view. Time values cross a factor of 1000: the getters multiply the
 * player's numbers and setStartPosition divides them.
 */
package com.tencent.wegame.player.player

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.video.VideoEventHub as VideoReporter
import com.tencent.wegame.player.BasicVideoPlayer
import com.tencent.wegame.player.listener.CloudEventListener
import com.tencent.wegame.service.business.GhTCloudPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2

import java.util.HashMap

open class TencentCloudVideoPlayer(private var activity: Activity?) : BaseVideoPlayer(activity) {
    private val route = "default_route"
    private var mediaPlayer: BasicVideoPlayer? = null
    /**
     * Registered on the player by setMediaListeners; it overrides no callbacks, so every callback
     * uses the interface's default.
     */
    private val playerListener3: CloudEventListener = object : CloudEventListener {
    }

    init {
        // A missing service leaves mediaPlayer null, which turns every later player call into a
        // no-op.
        val serv = ServiceManager.getService(GhTCloudPlayerServiceProtocol::class.java)
        mediaPlayer = serv?.createCloudPlayer(activity)
    }

    private fun configurePlayer(videoInfo: VideoPlayerInfo) {
        setVideoInfo(videoInfo)
        val bundle = Bundle()
        bundle.putBoolean("isMute", isMuted())
        // A config must be set before startPlay, or the !! throws NullPointerException; the stream
        // list below must likewise be non-null.
        bundle.putBoolean("isAutoPlay", getConfig()?.autoPlay!!)
        bundle.putString("route", route)
        // Use the first stream that has both a definition and a URL
        for (stream in videoInfo.getVideoStreamList()!!) {
            if (!TextUtils.isEmpty(stream.getDefinition()) &&
                !TextUtils.isEmpty(stream.getUrl())
            ) {
                bundle.putString("definition", stream.getDefinition())
                bundle.putString("playUrl", stream.getUrl())
                break
            }
        }
        // The bundle is restored before initPlayer, so the player holds the flags and stream when
        // its view is added; if no stream qualifies, the definition and playUrl keys are absent.
        mediaPlayer?.restoreState(bundle)
        initPlayer()
    }

    override fun pauseMedia() {
        mediaPlayer?.reset()
    }

    override fun releaseMedia() {
        mediaPlayer?.stop()
    }

    override fun setMediaListeners() {
        mediaPlayer?.setListener(playerListener3)
        mediaPlayer?.resume()
    }

    override fun startMedia() {
        mediaPlayer?.release()
        VideoReporter.reportEvent(activity,"framework_video_video_play", obtainProperties())
    }

    override fun stopMedia() {
        mediaPlayer?.prepare()
    }

    override fun startPlay(activity: Activity?,uin:String?,videoInfo: VideoPlayerInfo, videoType: VideoType2, cookie:HashMap<String,Any>?) {
        super.startPlay(activity,uin,videoInfo, videoType, cookie)
        configurePlayer(videoInfo)
    }

    override fun getDuration(): Long {
        // Scales the player's value by 1000, so a reported 95 returns 95000; with no player the
        // result is 0.
        return (mediaPlayer?.getDuration() ?: 0L) * 1000
    }

    override fun getPlayPostion(): Long {
        return (mediaPlayer?.getPlayPosition() ?: 0L) * 1000
    }

    override fun clearConfigListeners() {
        mediaPlayer?.play()
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying() ?: false
    }

    override fun initPlayer() {
        // Returns at once when no player was created; otherwise the player's view is sized to fill
        // the container with MATCH_PARENT.
        with(mediaPlayer ?: return) {
            getView()?.let { playerView ->
                playerView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                playerView.visibility = View.VISIBLE
                // An exception from addView is printed and swallowed, so setup continues.
                try {
                    getContainer()?.addView(playerView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun openMediaPlayer() {
        mediaPlayer?.pause()
        VideoReporter.reportEvent(activity,"framework_video_video_play", obtainProperties())
    }

    override fun setMuted(muted: Boolean) {
        updateMuted(muted)
        mediaPlayer?.setMuted(muted)
    }

    override fun setConfig(config: PlayerConfig?) {
        super.applyConfig(config)
    }

    override fun attachView(activity: Activity?, videoLayoutView: ViewGroup) {
        // The state is set before the base attachView runs, so that code already sees
        // VIDEO_PREPARED.
        playState = VideoPlayerApi.PlayState.VIDEO_PREPARED
        super.attachView(activity, videoLayoutView)
    }

    override fun switchDefinition2(defn: String) {
        mediaPlayer?.setVideoUrl(defn)
    }

    override fun setStartPosition(l: Long?) {
        // Integer division truncates, so 90500 becomes 90; a null position seeks to 0.
        mediaPlayer?.seekTo((l ?: 0L) / 1000)
    }
}

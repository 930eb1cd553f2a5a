/*
 * Plays a video through a player from the service registry that can also report playback progress.
 * startPlay restores a Bundle into the player and only then hands over to the base class. The
 * Bundle holds the uin, the play type and, for live or on-demand videos, the video id. initPlayer
 * registers a ReportingListener that reads position, duration and completion back from this class,
 * and adds the player's view to the container. openMediaPlayer reports completion or progress,
 * depending on the video type, before it sends the play event. Positions and durations pass
 * through unscaled, except the listener's position, which is divided by 1000.
 */
package com.tencent.wegame.player.player

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import app.service.ServiceManager
import app.log.XlogHelper as AppLogger
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.video.VideoEventHub as VideoReporter
import com.tencent.wegame.player.ReportingPlayer
import com.tencent.wegame.player.listener.ReportingListener
import com.tencent.wegame.player.listener.TvkEventListener
import com.tencent.wegame.service.business.GhTvkPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2

import java.util.HashMap

open class TvkVideoPlayer(private var activity: Activity?) : BaseVideoPlayer(activity) {
    private var mediaPlayer: ReportingPlayer? = null
    /**
     * Set on the player by setMediaListeners; it overrides nothing, so every callback uses the
     * interface's default.
     */
    private val playerListener2: TvkEventListener = object : TvkEventListener {

    }

    private var url: String? = ""

    init {
        val serv =
            ServiceManager.getService(GhTvkPlayerServiceProtocol::class.java)
        mediaPlayer = serv?.createTvkPlayer(activity)
    }

    override fun pauseMedia() {
        mediaPlayer?.reset()
    }

    override fun releaseMedia() {
        mediaPlayer?.stop()
    }

    override fun setMediaListeners() {
        mediaPlayer?.setListener(playerListener2)
    }

    override fun startMedia() {
        mediaPlayer?.release()
    }

    override fun stopMedia() {
        mediaPlayer?.prepare()
    }

    override fun startPlay(activity: Activity?,uin:String?,videoInfo: VideoPlayerInfo, videoType: VideoType2, cookie:HashMap<String,Any>?) {
        val bundle = Bundle()
        bundle.putString("uin", uin)
        bundle.putString("loginCookie", "")
        // Play type falls back to 0 when the service is missing or returns null.
        bundle.putInt("playType", ServiceManager.getService(GhTvkPlayerServiceProtocol::class.java)?.getPlayerType(videoType)?:0)
        // Both vid and cid receive the video id, and only for LIVE or VOD with a non-empty id;
        // other cases restore without them.
        if (!TextUtils.isEmpty(videoInfo.getVideoId()) &&
            (videoType == VideoType2.VIDEO_TYPE_LIVE || videoType == VideoType2.VIDEO_TYPE_VOD)) {
            bundle.putString("vid", videoInfo.getVideoId())
            bundle.putString("cid", videoInfo.getVideoId())
        }
        // The bundle is restored before super.startPlay, so the player already holds these values
        // when the base class continues.
        mediaPlayer?.restoreState(bundle)
        super.startPlay(activity,uin,videoInfo, videoType, cookie)
    }

    override fun setStartPosition(l: Long?) {
        // Seeks with the caller's value unscaled; a null position seeks to 0.
        mediaPlayer?.seekTo(l ?: 0L)
    }

    override fun getDuration(): Long {
        return mediaPlayer?.getDuration() ?: 0L
    }

    override fun getPlayPostion(): Long {
        return mediaPlayer?.getPlayPosition() ?: 0L
    }

    override fun clearConfigListeners() {
        mediaPlayer?.play()
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying() ?: false
    }

    override fun initPlayer() {
        try {
            mediaPlayer?.setPlayerListener(object : ReportingListener {

                override fun getPlayPosition(): Long {
                    // Divides this player's position by 1000, so 45000 becomes 45.
                    return this@TvkVideoPlayer.getPlayPostion()/1000
                }

                override fun isCompelte(): Boolean {
                    // Playback counts as complete whenever the base state is PLAY_IDLE.
                    return currentState() == VideoPlayerApi.PlayState.PLAY_IDLE
                }

                override fun getDuration(): Long {
                    return this@TvkVideoPlayer.getDuration()
                }
            })
            getContainer()?.setBackgroundColor(Color.BLACK)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            val controller = mediaPlayer?.getView()
            controller?.layoutParams = params
            controller?.visibility = View.VISIBLE
            // Only a non-null view is added; any exception in this block, including one from
            // setPlayerListener, is logged under MediaPlayerMgr and not rethrown.
            controller?.let { getContainer()?.addView(it) }
        } catch (e: Exception) {
            AppLogger.error(
                "MediaPlayerMgr",
                "initPlayer ${e.message}"
            )
        }
    }

    override fun openMediaPlayer() {
        mediaPlayer?.pause()
        // VOD, OFFLINE and LIVE report completion for the current video id (an empty string when
        // unknown) at the last position; the two URL types report progress for url instead.
        if (getVideoType() === VideoType2.VIDEO_TYPE_VOD ||
            getVideoType() === VideoType2.VIDEO_TYPE_OFFLINE ||
            getVideoType() === VideoType2.VIDEO_TYPE_LIVE) {
            mediaPlayer?.showLoading()
            val mediaPlayInfo = getVideoInfoUi()
            val vid = getVideoInfo()?.getVideoId()
            mediaPlayer?.reportCompletion(vid?:"", getLastPosition(), 0L)
            AppLogger.info("jane_video", "openMediaPlayer mCurrentPostion :" + getLastPosition())
        } else if (getVideoType() === VideoType2.VIDEO_TYPE_URL || getVideoType() ===
            VideoType2.VIDEO_TYPE_URL_LIVE){
            // With an empty url the method returns before reporting anything, so no play event is
            // sent either.
            if (TextUtils.isEmpty(url)) {
                return
            }
                mediaPlayer?.showLoading()
            mediaPlayer?.reportProgress(url!!,getLastPosition(),0L)
        }
        VideoReporter.reportEvent(activity,"framework_video_video_play", obtainProperties())
    }

    override fun switchDefinition2(defn: String) {
        mediaPlayer?.setVideoUrl(defn)
    }

    override fun setConfig(config: PlayerConfig?) {
        super.applyConfig(config)
    }

    override fun setMuted(muted: Boolean) {
        updateMuted(muted)
        mediaPlayer?.setMuted(muted)
    }

}

package com.tencent.wegame.videoplayer.common.player

import android.app.Activity
import android.view.KeyEvent
import android.view.ViewGroup

import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData

import java.util.HashMap
import java.util.Properties

/**
 * addDanmaku takes BaseDanmakuData, so subclasses such as LeftImageDanmakuData are accepted as
 * well.
 */
interface VideoPlayerApi {
    /**
     * These are enum constants, so reordering them changes their ordinal values.
     */
    enum class PlayState {
        PLAY_IDLE, //停止播放
        VIDEO_NETINFO, // 非WIFI
        VIDEO_PREPARED, // 缓冲完成
        VIDEO_PLAYING, // 播放中
        VIDEO_START, // 恢复播放️
        VIDEO_ERROR // 播放错误
    }

    enum class DisplayMode {
        FIT_PARENT,
        FILL_PARENT
    }

    interface DefinitionListener {
        fun onDefinitionSelected(definition: String)
    }

    /** Told the player's new width and height when it enters or leaves full screen. */
    interface SizeChangeListener {
        fun onSizeChanged(player: VideoPlayerApi, width: Int, height: Int)
    }

    /**
     * Reports position and duration as Int, while getDuration and getPlayPostion return Long.
     */
    interface ProgressListener {
        fun onProgress(player: VideoPlayerApi, position: Int, duration: Int)
    }

    fun currentState(): PlayState

    fun stop()

    fun pause(): PlayerConfig?

    fun release()

    fun release2()

    /**
     * Takes a nullable position, like setStartPosition.
     */
    fun seekTo(position: Long?)

    fun getDuration():Long

    fun getPlayPostion(): Long


    /**
     * function: setConfig
     * description: 设置播放器配置
     * param config
     */
    fun setConfig(config: PlayerConfig?)

    /** The config the player was set up with (pause() gives it). */
    fun getPlayerConfig(): PlayerConfig? = pause()


    /**
     * function: attachView
     * description: 依附到指定的ViewGroup上
     * param [activity] 当前Activity
     * param [container] view容器
     */
    fun attachView(activity: Activity?, container: ViewGroup)

    /**
     * function: onKeyDown
     * description: 响应ViewGroup的onKeyDown事件
     * param [keyCode] 事件类型
     * param event
     * return [Boolean]
     */
    fun onKeyDown(keyCode: Int?, event: KeyEvent): Boolean



    /**
     * function: startPlay
     * description: 开始播放
     * param [videoId] 视频ID
     * param [type] 视频类型
     * param [extras] 其他信息
     */
    fun startPlay(activity: Activity?, videoId: String?, info: VideoPlayerInfo, type: VideoType2, extras: HashMap<String, Any>?)


    fun getView()

    fun isPlaying(): Boolean

    fun setLooping(looping: Boolean)
    fun setMuted(muted: Boolean)
    fun setDefinitionListener(listener: DefinitionListener?)



    fun setVideoUrl(url: String)
    fun setStartPosition(position: Long?)
    fun setAutoPlay2(autoPlay: Boolean?)

    fun setOptions(options: Properties)

    fun reset(): Properties?

    fun addEventListener(listener: PlayerCallback)
    fun setVideoPlayerListener(listener: PlayerCallback?)
    fun addDanmaku(danmaku: BaseDanmakuData)
    fun onResume()
}

/** The play position (getPlayPostion), as the moment pages read it. */
val VideoPlayerApi.playPostion: Long
    get() = getPlayPostion()

/** The config the player was set up with, as the live pages read it. */
val VideoPlayerApi.config: PlayerConfig?
    get() = getPlayerConfig()

/** The player's report options (reset() gives them), as the live pages set them. */
var VideoPlayerApi.options: Properties
    get() = reset() ?: Properties()
    set(value) = setOptions(value)

/** Whether a video starts by itself once it is prepared (the config's autoPlay). */
fun VideoPlayerApi.setAutoPlay(autoPlay: Boolean) {
    getPlayerConfig()?.autoPlay = autoPlay
}

/** Set: plays the video (setLooping, whose argument lets auto-play check the network); read: whether it plays. */
var VideoPlayerApi.looping: Boolean
    get() = isPlaying()
    set(value) = setLooping(value)

package com.tencent.wegame.drawable2.player

import android.view.View
import android.widget.ImageView
import com.tencent.wegame.drawable2.player.scene.PlayerScene
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi

/**
 * A player's settings, handed to the player and to its views: what the title bar shows, and how
 * the app loads the player's images.
 */
open class PlayerConfig {

    /**
     * The danmaku settings a danmaku view is started and updated with.
     */
    open class Options

    /**
     * How the app loads an image (a cover, a background) into the player's views.
     */
    fun interface ImageLoadCallback {
        fun loadImage(imageView: ImageView, url: String?)
    }

    /** Whether the back button shows while the player is in its window, and in full screen. */
    var show_back_in_window: Boolean = true
    var show_back_in_fullscreen: Boolean = true

    /** Whether the title bar shows. */
    var show_title: Boolean = true

    private var imageLoadCallback: ImageLoadCallback? = null

    fun setImageLoadCallback(callback: ImageLoadCallback?) {
        imageLoadCallback = callback
    }

    /**
     * Loads the image through the app's loader; with none set, the view keeps what it shows.
     */
    fun loadImage(imageView: ImageView, url: String?) {
        imageLoadCallback?.loadImage(imageView, url)
    }

    /** What the player offers (a feed list's player: no gestures, floating or mini window) and its views' classes. */
    var enableGesture: Boolean = true
    var enableControls: Boolean = true
    var enableFloat: Boolean = true
    var enableMini: Boolean = true
    var enableDanmaku: Boolean = true
    var enableVolume: Boolean = true
    var enableBrightness: Boolean = true
    var enableLock: Boolean = true
    var enableLoop: Boolean = false
    var autoStart: Boolean = false
    var sceneType: PlayerScene? = null
    var controllerViewClass: Class<out View>? = null
    var vodViewClass: Class<out View>? = null
    var audioViewClass: Class<out View>? = null
    var danmakuViewClass: Class<out View>? = null

    /**
     * How the danmaku shows: its opacity, text size, position (0 the top) and speed, and its
     * distance from the top of the player.
     */
    class DanmuConfig(var alpha: Float, var textSize: Int, var position: Int, var speed: Int) {
        var marginTop: Int = 0
    }

    /** Told when the player's settings change. */
    fun interface OnConfigListener {
        fun onConfigChanged(config: PlayerConfig)
    }

    /** The players' switches: when a video starts by itself, what the small and full-screen player offer. */
    var playWhenReady: Boolean = true
    var autoPlay: Boolean = true
    var supportSmallScreen: Boolean = true
    var showPrePlayView: Boolean = false
    var forceShowPrePlayView: Boolean = false
    var danmuAutoStartInFullScreen: Boolean = false
    var danmuConfig: DanmuConfig? = null
    var networkRequired: Boolean? = false
    var orientationSensorEnabled: Boolean = false
    var changeOrientationOnFullScreen: Boolean? = true
    var mobileNetToastEnabled: Boolean = true
    var mobileNetToastShowing: Boolean = false
    var useMediaCodec: Boolean = false
    var displayMode: VideoPlayerApi.DisplayMode = VideoPlayerApi.DisplayMode.FIT_PARENT

    /** What the web-view player is given: muted or not, the video's source, route and id. */
    var mute: Boolean = false
    var source: String? = ""
    var route: String? = ""
    var vid: String? = null

    /** The decoder options the player opens its stream with (IjkOptions for the ijk player). */
    var decoder: Any? = null

    private var onConfigListener: OnConfigListener? = null

    fun setOnConfigListener(listener: OnConfigListener?) {
        onConfigListener = listener
    }

    companion object {
        @JvmStatic
        fun create(): PlayerConfig = PlayerConfig()

        /** A new config with the default settings, for a player set up without one. */
        @JvmStatic
        fun getDefaultConfig(): PlayerConfig = PlayerConfig()
    }
}

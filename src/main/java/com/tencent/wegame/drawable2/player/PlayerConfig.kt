package com.tencent.wegame.drawable2.player

import android.view.View
import android.widget.ImageView
import com.tencent.wegame.drawable2.player.scene.PlayerScene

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

    companion object {
        @JvmStatic
        fun create(): PlayerConfig = PlayerConfig()
    }
}

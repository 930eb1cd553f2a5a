package com.tencent.wegame.drawable2.player

import android.view.View
import android.widget.ImageView
import com.tencent.wegame.drawable2.player.scene.PlayerScene
import com.tencent.wegame.drawable2.player.style.PlayerStyles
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


    /** The live pages' names for the switches above: one setting each, read where the player reads them. */
    var showTitle: Boolean
        get() = show_title
        set(value) { show_title = value }
    var looping: Boolean
        get() = enableLoop
        set(value) { enableLoop = value }
    var showControls: Boolean
        get() = enableControls
        set(value) { enableControls = value }
    var showDanmaku: Boolean
        get() = enableDanmaku
        set(value) { enableDanmaku = value }
    var enableAutoPlay: Boolean
        get() = autoPlay
        set(value) { autoPlay = value }

    /** The live players' switches: full screen, cloud service, seeking, keeping the screen on, the traffic-free network. */
    var enableFullScreen: Boolean = true
    var enableCloud: Boolean = true
    var enableSeek: Boolean = true
    var keepScreenOn: Boolean = false
    var freeNetWork: Boolean = false
    var developerMode: Boolean = false
    /** Set when a live page takes its player back in place (prepared or playing) instead of reloading. */
    var resumed: Boolean = false

    /** The live room's menu and bars: share, report, the top bar, the barrage switch and input, the page report, the more-menu. */
    var supportShare: Boolean = false
    var reportIsSupport: Boolean = false
    var showTopContainer: Boolean = true
    var showBarrageController: Boolean = false
    var showAddBarrage: Boolean = false
    var pageReportEnable: Boolean = true
    var enableShowMoreViewOnNormalScreenClick: Boolean = false
    var enableShowMoreViewOnLiveMode: Boolean = true
    var reportParams: HashMap<String, Any?>? = null

    /** Whether the live room's chat (and so its danmaku input and report) is open; the control bar's switch. */
    var chatRoomAvailable: Boolean
        get() = reportIsSupport
        set(value) { reportIsSupport = value }
    var controlBarEnabled: Boolean
        get() = enableControls
        set(value) { enableControls = value }

    /** The live room's data the player's views read (anchor name and picture, live id, room info), under the views' names. */
    var extras: HashMap<String, Any?>?
        get() = reportParams
        set(value) { reportParams = value }
    val extraData: HashMap<String, Any?>?
        get() = reportParams
    val mMoreConfig: HashMap<String, Any?>
        get() = reportParams ?: hashMapOf<String, Any?>().also { reportParams = it }

    /** The classes of the player's views (title, more-menu, loading, network hint, error, opener, controller). */
    var mTitleView: Class<*>? = null
    var mShowMoreView: Class<*>? = null
    var mLoadingView: Class<*>? = null
    var mNetChangeHintView: Class<*>? = null
    var mErrorView: Class<*>? = null
    var mOpenerView: Class<*>? = null
    var mControllerView: Class<*>? = null
    var loadingView: Class<*>?
        get() = mLoadingView
        set(value) { mLoadingView = value }
    var netChangeHintView: Class<*>?
        get() = mNetChangeHintView
        set(value) { mNetChangeHintView = value }
    var playErrorView: Class<*>?
        get() = mErrorView
        set(value) { mErrorView = value }
    var openPlayerView: Class<*>?
        get() = mOpenerView
        set(value) { mOpenerView = value }

    private var onConfigListener: OnConfigListener? = null

    fun setOnConfigListener(listener: OnConfigListener?) {
        onConfigListener = listener
    }

    /** The feed lists' player settings, under the names their builders set them by. */
    var isTitleVisible: Boolean
        get() = show_title
        set(value) { show_title = value }
    var isAutoPlay: Boolean
        get() = autoPlay
        @JvmName("setAutoPlayOn") set(value) { autoPlay = value }
    var isFloatEnabled: Boolean
        get() = enableFloat
        set(value) { enableFloat = value }
    var isLoop: Boolean
        get() = enableLoop
        set(value) { enableLoop = value }
    var muted: Boolean
        get() = mute
        set(value) { mute = value }
    var isSeekable: Boolean
        get() = enableSeek
        set(value) { enableSeek = value }
    var freeFlow: Boolean
        get() = freeNetWork
        set(value) { freeNetWork = value }
    var highQuality: Boolean = false
    var ijkViewClass: Class<out View>? = null
    var youtubeViewClass: Class<out View>? = null
    var miniViewClass: Class<out View>? = null

    /** How the app loads a video's cover into the player's cover view. */
    fun interface CoverLoader {
        fun loadCover(imageView: ImageView?, url: String?)
    }

    fun setCoverLoader(loader: CoverLoader?) {
        coverLoader = loader
    }

    /** The cover loader the player's views load through (null: they keep what they show). */
    var coverLoader: CoverLoader? = null
        @JvmName("assignCoverLoader") set(value) {
            field = value
            setImageLoadCallback(value?.let { ImageLoadCallback { view, url -> it.loadCover(view, url) } })
        }

    /**
     * The feed video detail's names: the view classes under their kinds (vod, tvk, floating, mini, title), the
     * cast-to-TV and full-screen views, and its switches (next album, one video looped, multi-window, the live
     * title's collect button, the speed menu, play reports, the watch history).
     */
    var curMediaType: Class<out View>?
        get() = vodViewClass
        set(value) { vodViewClass = value }
    var tvkType: Class<out View>? = null
    var floatType: Class<out View>?
        get() = floatViewClass
        set(value) { floatViewClass = value }
    var miniType: Class<out View>?
        get() = miniViewClass
        set(value) { miniViewClass = value }
    var titleType: Class<*>?
        get() = mTitleView
        set(value) { mTitleView = value }
    var mDlan: Class<out View>? = null
    var fullscreenPlayerView: Class<out View>? = null
    var autoPlayNextAlbum: Boolean = false
    var singleLoop: Boolean
        get() = enableLoop
        set(value) { enableLoop = value }
    var multiWindow: Boolean = true
    var canLiveTitleCollection: Boolean = true
    var canSpeedMenu: Boolean = false
    var logReport: Boolean = false
    var histroyVideoEnabled: Boolean = false


    /** How the app loads an image into the player's views, as the short-video list hands it in. */
    interface IImageListener {
        fun loadImage(imageView: ImageView?, path: String?)
    }

    fun setImageListener(listener: IImageListener?) {
        setImageLoadCallback(listener?.let { ImageLoadCallback { view, url -> it.loadImage(view, url) } })
    }

    /** The moment pages' names for the settings above (short-video list, video detail, forwarded video). */
    var controlViewClass: Class<out View>?
        get() = controllerViewClass
        set(value) { controllerViewClass = value }
    var titleBarViewClass: Class<out View>?
        get() = controllerViewClass
        set(value) { controllerViewClass = value }
    var titleProvider: Class<out View>?
        get() = controllerViewClass
        set(value) { controllerViewClass = value }
    var quickPanelViewClass: Class<out View>?
        get() = vodViewClass
        set(value) { vodViewClass = value }
    var viewClass: Class<out View>?
        get() = vodViewClass
        set(value) { vodViewClass = value }
    var titleViewClass: Class<*>?
        get() = mTitleView
        set(value) { mTitleView = value }
    var floatViewClass: Class<out View>? = null
    var completeViewClass: Class<*>? = null
    var loopPlay: Boolean
        get() = enableLoop
        set(value) { enableLoop = value }
    var showShare: Boolean
        get() = supportShare
        set(value) { supportShare = value }
    var fullscreenEnabled: Boolean
        get() = enableFullScreen
        set(value) { enableFullScreen = value }
    var showMiniButton: Boolean
        get() = enableMini
        set(value) { enableMini = value }
    var showFloatButton: Boolean
        get() = enableFloat
        set(value) { enableFloat = value }
    var hideTitle: Boolean
        get() = !show_title
        set(value) { show_title = !value }
    var IS_SHOW_TITLE_BAR: Boolean
        get() = show_title
        set(value) { show_title = value }
    var IS_SHOW_SHARE_BUTTON: Boolean
        get() = supportShare
        set(value) { supportShare = value }
    var IS_FULL_SCREEN_MODE: Boolean
        get() = enableFullScreen
        set(value) { enableFullScreen = value }
    var palyerScene: PlayerScene?
        get() = sceneType
        set(value) { sceneType = value }
    var showProgress: Boolean = true
    var showBottomBar: Boolean = true
    var showComment: Boolean = true
    var style: PlayerStyles? = null
    var IS_PLAY_AD: Boolean = false
    var IS_SHOW_NOTIFICATION: Boolean = false
    var IS_SHOW_PRIVILEGE_AD: Boolean = false
    var IS_SHOW_FULL_SCREEN_BUTTON: Boolean = true
    var IS_SHOW_VIDEO_COVER: Boolean = true
    var IS_AUTO_SHOW_CONTROL: Boolean = true
    /** Whether the video is wider than tall, and so whether full screen turns the screen sideways. */
    var landscape: Boolean = true
    var fullscreenLandscape: Boolean = true

    companion object {
        /** How many players the short-video list keeps at once. */
        @JvmStatic
        var maxCount: Int = 3

        @JvmStatic
        fun defaults(): PlayerConfig = PlayerConfig()

        /** How many videos the players keep cached. */
        @JvmStatic
        var maxCacheCount: Int = 3

        /** How often a player retries a failed stream (the factory's retry budget). */
        @JvmStatic
        var maxRetries: Int = 3

        /** How the live title bar shows (3: the live room's title with its anchor). */
        @JvmStatic
        var showTitleType: Int = 0

        /** A new config for a feed list's player. */
        @JvmStatic
        fun obtain(): PlayerConfig = PlayerConfig()

        /** The scale mode the players built afterwards take. */
        @JvmStatic
        var defaultScaleMode: Int = 0

        @JvmStatic
        fun create(): PlayerConfig = PlayerConfig()

        /** A new config with the default settings, for a player set up without one. */
        @JvmStatic
        fun getDefaultConfig(): PlayerConfig = PlayerConfig()
    }
}

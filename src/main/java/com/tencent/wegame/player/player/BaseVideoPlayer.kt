/*
 * Runs an Android video player on top of an abstract media engine. It keeps the play state, moves
 * a FrameLayout between the small-screen container and the activity's content view, and drives a
 * UIManager overlay. Events go first to one main PlayerCallback and then to a list of added ones.
 * Subclasses provide the engine through the abstract hooks, such as openMediaPlayer, startMedia
 * and pauseMedia, and report back through onVideoPrepared, onMediaPlayCompletion and onError. The
 * calls come in this order: attachView builds the layout and overlay, startPlay loads the video
 * info and definitions, and setLooping or startPlayback begins playback. getView undoes
 * attachView, and release frees the engine and overlay. UI clicks reach the player through
 * playerCallback. Network, orientation and lifecycle watchers stay registered while the player is
 * attached. Play and buffering durations are reported as start/end pairs, and flags guard each
 * pair.
 */
package com.tencent.wegame.player.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.drawable2.R
import com.tencent.wegame.drawable2.player.PlayerConfig
import app.log.XlogHelper as PlayerLog
import com.tencent.wegame.drawable2.video.VideoEventHub as PlayerTracker
import com.tencent.wegame.drawable2.player.VideoControlListener
import com.tencent.wegame.drawable2.player.NetworkUtils as VideoUtils
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.drawable2.player.model.DefinitionItem
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.wegame.drawable2.player.ui.listener.ScheduleUpdateProgressListener
import com.tencent.privaza.framework.common.locale.AppUtils as ResourceUtils
import com.tencent.privaza.framework.common.videoreport.Event
import com.tencent.privaza.framework.common.videoreport.NetType
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.privaza.framework.common.videoreport.VideoType
import com.tencent.wegame.player.VideoPlayerFactory as PlayRecordManager
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import com.tencent.wegame.videoplayer.common.player.PlayerCallback
import com.tencent.wegame.videoplayer.common.player.UIManager
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.log.XlogHelper
import app.log2.Logger
import app.service.ServiceManager
import java.io.Closeable
import java.io.IOException
import java.util.Properties
import java.util.concurrent.TimeUnit

/**
 * The activity passed here is only the first value; attachView and startPlay replace it, and
 * getView sets it to null.
 */
abstract class BaseVideoPlayer(activity: Activity?) : VideoPlayerApi {

    /**
     * Told the new layout width and height each time resetPlayerView switches between full screen
     * and small screen.
     */
    private var sizeChangeListener: VideoPlayerApi.SizeChangeListener? = null

    /**
     * Main callback; every notify method calls it before the entries in listeners. getView clears
     * it through setVideoPlayerListener(null).
     */
    private var videoPlayerListener: PlayerCallback? = null

    /**
     * Set by setDefinitionListener; sendDanmuClick calls its onDefinitionSelected with an empty
     * string.
     */
    private var danmuListener: VideoPlayerApi.DefinitionListener? = null

    /**
     * When true, attachView enters full screen whatever the config says about small-screen
     * support.
     */
    private var startFullScreen: Boolean = false

    /**
     * Guards registerOrientationListener so the sensor listener is enabled at most once until
     * unRegisterOrientationListener clears the flag.
     */
    private var orientationEnabled: Boolean = false

    /**
     * Built lazily on the first registration and kept across detaches; only enable and disable are
     * called on it later.
     */
    private var orientationListener: OrientationListener? = null

    // set when the user entered full screen by hand, cleared once the device is turned to landscape
    private var fullScreenPending: Boolean = false

    // set when the user left full screen by hand, cleared once the device is turned to portrait
    private var pendingRestore: Boolean = false

    /**
     * Holds the pending timer from resetPlayerViewDelayed. It is disposed before each new timer
     * and again in getView and release, so a late switch cannot run on a detached player.
     */
    private var progressDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * The view group given to attachView. It is the small-screen parent of playerLayout, and its
     * layout params are resized on each full-screen switch.
     */
    private var playerContainer: ViewGroup? = null

    /**
     * Keeps add and remove of lifecycleObserver paired so the observer is never added twice.
     */
    private var lifecycleRegistered: Boolean = false

    /**
     * True between the start and end of the wg_play_duration trace, so each start pairs with at
     * most one end even if stop paths run twice.
     */
    private var playDurationReporting: Boolean = false

    /**
     * Same pairing guard as playDurationReporting, for the wg_buffering_duration trace.
     */
    private var bufferingStarted: Boolean = false

    /**
     * Per-video event object built by initVideoInfoUi and passed to every listener callback.
     * Several notifications are skipped while it is null.
     */
    private var videoInfoUi: PlayerEvent? = null

    /**
     * Overlay created fresh by each attachView and set to null by getView and release, so every
     * use goes through a null check.
     */
    private var uiManager: UIManager? = null

    /**
     * Context of the container's root view; attachView hands it to each new UIManager.
     */
    private var activityContext: Context? = null

    /**
     * Makes initPlayerOnce call initPlayer once. stopPlaying and getView clear it, so the next
     * attach or startPlay calls initPlayer again.
     */
    private var playerInited: Boolean = false

    /**
     * Stream chosen by initDefinition. Its file size is shown on the start view and the
     * mobile-data tip, and 0 is used while it is null.
     */
    private var currentDefinition: VideoStreamInfo? = null

    /**
     * Info passed to startPlay. Definitions, title, URL and extra info are all read from it.
     */
    private var videoInfo: VideoPlayerInfo? = null

    /**
     * Report properties shared by every trace and event. obtainProperties creates it lazily,
     * setOptions merges into it, and startPlay writes video_type.
     */
    private var properties: Properties? = null

    /**
     * Counts engine errors since the last startPlayback; onError compares it before incrementing.
     */
    private var errorRetryCount: Int = 0

    /**
     * Last URL for which a preload message was sent, so each new URL triggers preLoading once.
     */
    private var preloadUrl: String? = null

    /**
     * 1 shows the loading view and 2 hides it; setBufferingMsg ignores any other value.
     */
    private var bufferingMsg: Int = 0

    /**
     * Small-screen width measured before entering full screen. It is restored on exit, and -1 is
     * stored when nothing was measured.
     */
    private var screenWidth: Int = 0

    /**
     * Small-screen height, paired with screenWidth. It gets a computed default when neither size
     * was measured.
     */
    private var screenHeight: Int = 0

    /**
     * FrameLayout created once by attachView and reused afterwards. It holds the engine's views
     * and the overlay, and is reparented between playerContainer and the content view.
     */
    private var playerLayout: ViewGroup? = null

    /**
     * Type passed to startPlay; it selects the live or vod report tag, the live completion
     * handling and the seek-back rule.
     */
    private var videoType: VideoType2? = null

    /**
     * Receiver created on the first registration and set to null on unregistration, so a new
     * instance is built after each unregister.
     */
    private var currentReceiver: NetworkBroadcastReceiver? = null

    /**
     * Keeps registerReceiver and unregisterReceiver paired.
     */
    private var networkReceiverRegistered: Boolean = false

    /**
     * True once the user accepted playing on mobile data. It suppresses the mobile-data tip in
     * reOpen and setLooping, and the receiver's pause on switching to mobile.
     */
    private var networkConfirmed: Boolean = false

    /**
     * Only toggled and logged by startStatistics and stopStatistics.
     */
    private var statisticsStarted: Boolean = false

    /**
     * abandonAudioFocus gives up focus through this manager and then sets it to null, so focus is
     * abandoned at most once for each value stored here.
     */
    private var audioManager: AudioManager? = null

    /**
     * Position to resume from. informStartPlay seeks to it when the engine restarts at 0.
     * Completion and release reset it to 0.
     */
    private var lastPosition: Long = 0

    private var activity: Activity? = activity

    /**
     * Player state, readable and writable from outside. PLAY_IDLE and VIDEO_ERROR make
     * startPlayback open the engine again. VIDEO_PREPARED is used as the paused state. VIDEO_START
     * marks a play request made before preparation finished.
     */
    var playState: VideoPlayerApi.PlayState = VideoPlayerApi.PlayState.PLAY_IDLE

    /**
     * Whether playback starts as soon as the engine is prepared or the host resumes. User pause,
     * the pre-play view and small-screen completion clear it; onVideoPrepared sets it again at its
     * end.
     */
    private var autoPlay: Boolean = true

    /**
     * Copied from config.supportSmallScreen. When false, the overlay is kept in playerLayout and
     * re-added on top on more paths.
     */
    private var smallScreenEnabled: Boolean = true

    private var videoTitle: String = ""

    /**
     * One filter reused for every registration; registerNetReceiver adds the connectivity action
     * to it each time it registers.
     */
    private val networkIntentFilter: IntentFilter = IntentFilter()

    /**
     * Starts true. It is re-applied through setMuted after each prepare and start, because the
     * engine may not keep it across them.
     */
    private var muted: Boolean = true

    private var playerConfig: PlayerConfig? = null

    /**
     * Reads the default config; autoPlay falls back to true when the config is null, but the
     * supportSmallScreen read uses !! and throws in that case.
     */
    init {
        VideoUtils.init(this.activity)
        playerConfig = PlayerConfig.getDefaultConfig()
        autoPlay = playerConfig?.playWhenReady ?: true
        smallScreenEnabled = playerConfig?.supportSmallScreen!!
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the player. Message
     * 1, sent by preloadIfNeeded, calls preLoading on the control listener.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg == null)
                return
            when (msg.what) {
                1 -> getCallback().preLoading()
            }
        }
    }

    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        PlayerLog.debug("MediaPlayerMgr", "onAudioFocusChange focusChange:$focusChange")
        // -1 is AudioManager.AUDIOFOCUS_LOSS. Only a permanent loss pauses, and release2
        // keeps autoPlay, so onResume can restart.
        if (focusChange == -1 && isPlaying()) {
            release2()
        }
    }

    /**
     * Last range chosen by OrientationListener, stored as the value resetPlayerView passes to
     * requestedOrientation for that range: 1, 8 or 0.
     */
    private var orientationMode = 1

    /**
     * Extra callbacks, added without duplicates by addEventListener. Both stop and release clear
     * the list, so added callbacks have to be added again afterwards.
     */
    private var listeners: MutableList<PlayerCallback> = ArrayList()

    /**
     * Follows the host's ON_PAUSE and ON_RESUME. It starts true, so the player counts as resumed
     * before any lifecycle event; the receiver restarts playback on wifi only while it is true.
     */
    private var activityResumed: Boolean = true

    /**
     * Added to the host's lifecycle only when the activity is a FragmentActivity.
     */
    private val lifecycleObserver: PlayerLifecycleObserver = PlayerLifecycleObserver()

    /**
     * Control listener handed to every UIManager. It turns overlay clicks and queries into calls
     * on this player and its state fields.
     */
    private var playerCallback: VideoControlListener =
        object : VideoControlListener {
            // Closes the given object and swallows any IOException; a null argument does nothing.
            fun closeQuietly(closeable: Closeable?) {
                if (closeable != null) {
                    try {
                        closeable.close()
                    } catch (e: IOException) {
                    }
                }
            }

            // Dispatches overlay clicks, and any exception is logged instead of thrown. Back in
            // full screen sets pendingRestore and clears fullScreenPending, so the orientation
            // listener does not switch back into full screen until the device reaches portrait,
            // and then finishes the activity.
            override fun onClickResponse(mState: ClickAction) {
                try {
                    if (mState === ClickAction.BACK_CLICK) {
                        if (activity is Activity) {
                            if (activity != null) {
                                activity!!.finish()
                            }
                        }
                    } else if (mState === ClickAction.BACK_CLICK_ON_FULLSCREEN) {
                        pendingRestore = true
                        fullScreenPending = false
                        if (activity is Activity) {
                            if (activity != null) {
                                activity!!.finish()
                            }
                        }
                    } else if (mState === ClickAction.MORE_CLICK) {
                        // The more view is shown only in full screen, but listeners get showMore
                        // in either mode.
                        if (VideoUtils.isFullScreen(activity)) {
                            val mUIManager = getUiManager()
                            mUIManager?.showMoreView()
                        }
                        notifyShowMore()
                    } else if (mState === ClickAction.SET_DANMU) {
                        val mUIManager = getUiManager()
                        mUIManager?.showDanmuSetting(buildDanmuConfig())
                    } else if (mState === ClickAction.SHOW_CONTROLLER) {
                        notifyControllerShow()
                    } else if (mState === ClickAction.HIDE_CONTROLLER) {
                        notifyControllerHide()
                    }
                } catch (e: Exception) {
                    PlayerLog.printStack(e)
                }
            }

            override fun setMute(var1: Boolean) {
                this@BaseVideoPlayer.setMuted(var1)
                notifyMuteChanged(var1)
            }

            // PREPARED is reported as a pause and ERROR as the end, because the player uses
            // VIDEO_PREPARED as its paused state.
            override fun getVideoState(): VideoControlListener.VideoState {
                return when (currentState()) {
                    VideoPlayerApi.PlayState.PLAY_IDLE -> VideoControlListener.VideoState.PLAY_IDLE
                    VideoPlayerApi.PlayState.VIDEO_NETINFO,
                    VideoPlayerApi.PlayState.VIDEO_START,
                    VideoPlayerApi.PlayState.VIDEO_PLAYING ->VideoControlListener.VideoState.PLAY_START
                    VideoPlayerApi.PlayState.VIDEO_PREPARED -> VideoControlListener.VideoState.PLAY_PAUSE
                    VideoPlayerApi.PlayState.VIDEO_ERROR -> VideoControlListener.VideoState.PLAY_END
                }
            }

            override fun preLoading() {
            }

            override fun getPlayPostion(): Long {
                return this@BaseVideoPlayer.getPlayPostion()
            }

            // Acts only while paused (PREPARED) or playing; any other state just becomes
            // VIDEO_START, so onVideoPrepared starts playback once preparation ends.
            override fun startPlayOnClick(var1: Boolean) {
                if (playState == VideoPlayerApi.PlayState.VIDEO_PREPARED || currentState() == VideoPlayerApi.PlayState.VIDEO_PLAYING) {
                    // Playing marks mobile data as accepted, keeps the screen on and watches the
                    // network. Pausing blocks auto restart, saves the position for the next
                    // informStartPlay and stops watching the network.
                    if (var1) {
                        autoPlay = true
                        getUiManager()?.hideMobileNetTip()
                        if (VideoUtils.isMobileNetwork(activity)) {
                            networkConfirmed = true
                        }
                        if (playState == VideoPlayerApi.PlayState.VIDEO_PREPARED) {
                            playState = VideoPlayerApi.PlayState.VIDEO_PLAYING
                        }
                        startPlayMediaPlayer()
                        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        registerNetReceiver()
                    } else {
                        pauseMediaPlayer()
                        autoPlay = false
                        playState = VideoPlayerApi.PlayState.VIDEO_PREPARED
                        Logger.debug(
                            "MediaPlayerMgr",
                            "mMediaPlayer.pause2 isPlaying:" + isPlaying() + " mPlay_State:" + playState
                        )
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        // Saved after pausing so the stored position matches the frame left on
                        // screen.
                        setLastPosition(getPlayPostion())
                        unRegisterReceiver()
                    }
                } else {
                    playState = VideoPlayerApi.PlayState.VIDEO_START
                }
            }

            override fun seekPlayOnClick(var1: Int) {
                this@BaseVideoPlayer.setStartPosition(var1.toLong())
            }

            override fun getTotlePlayTime(): Long {
                return this@BaseVideoPlayer.getDuration()
            }

            override fun switchDefinition(var1: String?) {
                Logger.debug("MediaPlayerMgr", "switchDefinition:$var1")
                // A null definition is passed on as an empty string.
                switchDefinition2(var1 ?: "")
            }

            override fun sendDanmuClick() {
                danmuListener?.onDefinitionSelected("")
            }

            override fun getTryTime(): Int {
                // Retry count from the PlayerEvent, or 0 before initVideoInfoUi has run.
                return getVideoInfoUi()?.getRetryCount() ?: 0
            }

            override fun hideLoading() {
                getUiManager()?.hideLoading()
            }

            // Sets fullScreenPending so the orientation listener does not drop back to small
            // screen before the device is actually turned to landscape. The switch happens at
            // once, not through the 50 ms delay. The toFull key is written into the shared
            // properties, so it also goes out with later reports.
            override fun fullScreenOnClick() {
                fullScreenPending = true
                pendingRestore = false
                resetPlayerView(true, false)
                PlayerTracker.reportEvent(
                    activity,
                    "framework_video_fullscreen_click",
                    obtainProperties().also { it["toFull"] = "1" })
            }

            // Goes through the BACK_CLICK_ON_FULLSCREEN branch, which finishes the activity, and
            // then reports toFull as 0.
            override fun exitFullScreen() {
                onClickResponse(ClickAction.BACK_CLICK_ON_FULLSCREEN)
                PlayerTracker.reportEvent(
                    activity,
                    "framework_video_fullscreen_click",
                    obtainProperties().also { it["toFull"] = "0" })
            }

            // A null config or a null networkRequired throws a NullPointerException here.
            override fun reOpen(var1: Int, var2: String?, var3: String?) {
                val config = getConfig()
                val networkRequired = config?.networkRequired
                    ?: throw NullPointerException()
                // When networkRequired is false and var3 is empty, only the listeners' onReOpen
                // runs.
                if (networkRequired || !TextUtils.isEmpty(var3)) {
                    if (getUiManager() != null) {
                        // On unconfirmed mobile data with config autoPlay, the tip shows only if
                        // auto play is not allowed; if it is allowed, nothing happens in this
                        // branch.
                        if (!networkConfirmed && VideoUtils.isMobileNetwork(activity) && getConfig()?.autoPlay == true) {
                            activity?.let {
                                if (!isAutoPlayAllowed(it)) {
                                    showMobileNetTip()
                                }
                            } ?: throw NullPointerException()
                        } else {
                            // Full restart. stop resets the state to PLAY_IDLE and clears
                            // listeners. The saved position var1 makes informStartPlay seek back,
                            // and startPlayback then reopens the engine.
                            stop()
                            getUiManager()?.hideErrorView()
                            getUiManager()?.hideCompletionView()
                            getUiManager()?.resetProgress()
                            setLastPosition(var1.toLong())
                            setBufferingMsg(1)
                            autoPlay = true
                            startPlayback()
                        }
                    }
                } else {
                    notifyReOpen()
                }
            }

            // true accepts mobile data and starts playback; false only hides the mobile-data tip.
            override fun setAutoPlay(var1: Boolean) {
                Logger.info("MediaPlayerMgr", "setAutoPlay autoPlay:$var1")
                autoPlay = var1
                if (var1) {
                    networkConfirmed = true
                    startPlayback()
                } else {
                    hideUiManager()
                }
            }

            override fun isMute(): Boolean {
                return this@BaseVideoPlayer.isMuted()
            }

            override fun setXYaxis(var1: Int) {
            }

            override fun getVideoInfoUI(): PlayerEvent? {
                return this@BaseVideoPlayer.getVideoInfoUi()
            }

            override fun setVideoScaleParam(var1: Int, var2: Int, var3: Float) {
            }

            override fun startDanmu() {
                val mUIManager = getUiManager()
                mUIManager?.startDanmu()
            }

            override fun stopDanmu() {
                val mUIManager = getUiManager()
                mUIManager?.stopDanmu()
            }

            override fun captureImage(savePath: String, fileName: String) {
            }

            override fun startDanmuOnClick(var1: Boolean) {
            }
        }

    /**
     * Any Throwable from the audio manager is logged, so a failure here never stops the stop path
     * that calls it.
     */
    private fun abandonAudioFocus() {
        try {
            if (this.audioManager != null) {
                Logger.info("MediaPlayerMgr", "Request audio focus")
                this.audioManager?.abandonAudioFocus(audioFocusListener)
                this.audioManager = null
            }
        } catch (e: Throwable) {
            PlayerLog.printStack(e)
        }
    }

    // moves the player layout into the activity's content view
    private fun moveToFullScreenContainer() {
        // Reads the position before the layout moves. The content view must have at least one
        // child, because its first child gets fitsSystemWindows set.
        lastPosition = getPlayPostion()
        // A null activity makes this cast throw, so callers check activity first, as
        // resetPlayerView does.
        val viewGroup = activity?.findViewById<View>(android.R.id.content) as ViewGroup
        val childAt = viewGroup.getChildAt(0)
        childAt.fitsSystemWindows = true
        playerContainer?.removeView(playerLayout)
        viewGroup.addView(playerLayout)
    }

    private fun stopPlayerAndStatistics() {
        stopMedia()
        stopStatistics()
    }

    private fun hideUiManager() {
        uiManager?.hideMobileNetTip()
    }

    /**
     * Later calls return at once until stopPlaying or getView clears playerInited.
     */
    private fun initPlayerOnce() {
        if (playerInited) {
            return
        }
        initPlayer()
        playerInited = true
    }

    /**
     * Removing and re-adding the overlay makes it the last child of playerLayout, so it draws
     * above the engine's views.
     */
    private fun showCompletionView() {
        val manager = uiManager
        if (manager != null) {
            playerLayout?.removeView(manager)
            playerLayout?.addView(uiManager)
            uiManager?.showCompletionView()
        }
    }

    /**
     * Runs only when the config asks for the pre-play view, normally or forced. It clears autoPlay
     * so that onVideoPrepared waits for a click instead of starting.
     */
    private fun showPrePlayView() {
        if (uiManager != null) {
            if (playerConfig?.showPrePlayView != true) {
                if (playerConfig?.forceShowPrePlayView != true) {
                    return
                }
            }
            playerLayout?.removeView(uiManager)
            playerLayout?.addView(uiManager)
            uiManager?.showStartView(videoTitle, currentDefinition?.getFileSize() ?: 0L)
            autoPlay = false
        }
    }

    // moves the player layout back into the container it was attached to
    private fun moveToSmallScreenContainer() {
        val content = activity?.findViewById<View>(android.R.id.content) as ViewGroup
        content.removeView(playerLayout)
        playerContainer?.addView(playerLayout)
    }

    /**
     * Reads the stored danmaku settings, with defaults speed 2, alpha 1.0, position 0 and text
     * size 18. Note that the constructor takes them in the order alpha, text size, position,
     * speed.
     */
    private fun buildDanmuConfig(): PlayerConfig.DanmuConfig {
        val speed = MMKV.defaultMMKV().decodeInt("danmu_speed", 2)
        val alpha = MMKV.defaultMMKV().decodeFloat("danmu_alph", 1.0f)
        val position = MMKV.defaultMMKV().decodeInt("danmu_position", 0)
        val textSize = MMKV.defaultMMKV().decodeInt("danmu_text_size", 18)
        val danmuConfig = PlayerConfig.DanmuConfig(alpha, textSize, position, speed)
        // A top margin of 10 dp is converted to pixels with the application context.
        danmuConfig.marginTop = ScreenUtils.dip2px(ContextHolder.getApplicationContext(), 10.0f)
        return danmuConfig
    }

    /**
     * The overlay is re-added on top only when small screen is off. Listeners hear onVideoPause
     * only once videoInfoUi exists.
     */
    private fun showPauseState() {
        uiManager?.setCoverVisible(false)
        uiManager?.hideLoading()
        val manager = uiManager
        if (manager != null && !smallScreenEnabled) {
            playerLayout?.removeView(manager)
            playerLayout?.addView(uiManager)
        }
        uiManager?.showPauseView()
        val info = videoInfoUi
        if (info != null) {
            notifyVideoPause(info)
        }
    }

    /**
     * Sends message 1 only for a non-empty URL that differs from the last one. For example,
     * calling this twice for the same URL sends one message.
     */
    private fun preloadIfNeeded() {
        val info = videoInfoUi
        if (info != null) {
            if (!TextUtils.isEmpty(info.getUrl())) {
                if (videoInfoUi?.getUrl() != preloadUrl) {
                    preloadUrl = videoInfoUi?.getUrl()
                    handler.sendEmptyMessage(1)
                }
            }
        }
    }

    /**
     * Nothing happens, not even the engine start, while the overlay is missing. The seek-back
     * check is taken before startPlayMediaPlayer, and the seek is applied after the start call.
     */
    private fun informStartPlay() {
        val manager = uiManager
        if (manager != null) {
            manager.setCoverVisible(false)
            uiManager?.showPlayingView()
            // Guarded by playDurationReporting, so this does nothing if startPlayback already
            // started the trace.
            startPlayDurationReport()
            // resume from the saved position when the player restarted from the beginning
            val seekBack = lastPosition > 0L && getPlayPostion() == 0L &&
                    currentState() != VideoPlayerApi.PlayState.VIDEO_NETINFO && !VideoUtils.isLive(videoType)
            startPlayMediaPlayer()
            if (seekBack) {
                setStartPosition(lastPosition)
            }
            val info = videoInfoUi
            if (info != null) {
                notifyVideoStart(info)
            }
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val fullScreen = VideoUtils.isFullScreen(activity)
            XlogHelper.info("MediaPlayerMgr", "informStartPlay isFullScreen:$fullScreen")
            // Danmaku starts on its own only when the config allows it and the activity is already
            // in full screen.
            if (playerConfig?.danmuAutoStartInFullScreen == true && fullScreen) {
                uiManager?.startDanmu()
            }
            // Registers only if not already registered and the config has autoPlay on.
            registerNetReceiver()
        }
    }

    // picks the first definition on mobile network, the last one otherwise
    private fun initDefinition() {
        // The title is taken even when the definition list is empty.
        videoTitle = videoInfo?.getTitle() ?: ""
        val size = videoInfo?.getDefinitionList()?.size ?: 0
        if (size <= 0) {
            return
        }
        // Chooses only when the info has no definition yet; otherwise currentDefinition keeps its
        // old value. Example: the list [a, b, c] gives a on mobile data and c otherwise, and the
        // choice is written back into videoInfo.
        if (TextUtils.isEmpty(videoInfo?.getDefinition())) {
            val stream = if (VideoUtils.isMobileNetwork(activity)) {
                videoInfo?.getDefinitionList()!![0]
            } else {
                val list = videoInfo?.getDefinitionList()!!
                list[(videoInfo?.getDefinitionList()?.size ?: 0) - 1]
            }
            currentDefinition = stream
            videoInfo?.setDefinition(currentDefinition?.getDefinition())
        }
    }

    /**
     * Builds a new PlayerEvent on each startPlay. An item becomes current only if its definition
     * equals the info's definition; if none matches, no current item is set.
     */
    private fun initVideoInfoUi() {
        videoInfoUi = PlayerEvent()
        videoInfoUi?.setUrl(videoInfo?.getUrl() ?: "")
        videoInfoUi?.setVideoType(this.videoType)
        videoInfoUi?.setExtraInfo(videoInfo?.getExtraInfo())
        val list = ArrayList<DefinitionItem>()
        val size = videoInfo?.getDefinitionList()?.size ?: 0
        if (size > 0) {
            for (stream in videoInfo?.getDefinitionList()!!) {
                val item = DefinitionItem()
                // String concatenation turns a null definition into the text "null".
                item.setDefinition(stream.getDefinition() + "")
                item.setDefinitionName(stream.getDefinitionName())
                item.setType(0)
                list.add(item)
                if (stream.getDefinition() == videoInfo?.getDefinition()) {
                    videoInfoUi?.setCurrentDefinition(item)
                }
            }
        } else {
            // With no definition list, a lone item carrying the info's definition becomes current,
            // while the published list stays empty.
            videoInfoUi?.let {
                val item = DefinitionItem()
                item.setDefinition(videoInfo?.getDefinition())
                it.setCurrentDefinition(item)
            }
        }
        videoInfoUi?.setDefinitionList(list)
    }

    /**
     * Like the other notify methods: the main listener first, then the list in insertion order. A
     * callback that adds or removes a listener during the loop makes the ArrayList iterator throw.
     */
    private fun notifyControllerHide() {
        videoPlayerListener?.onControllerHide()
        for (listener in listeners) {
            listener?.onControllerHide()
        }
    }

    private fun notifyReOpen() {
        videoPlayerListener?.onReOpen()
        for (listener in listeners) {
            listener?.onReOpen()
        }
    }

    private fun notifyStop() {
        videoPlayerListener?.onStop()
        for (listener in listeners) {
            listener?.onStop()
        }
    }

    private fun notifyControllerShow() {
        videoPlayerListener?.onControllerShow()
        for (listener in listeners) {
            listener?.onControllerShow()
        }
    }

    private fun notifyShowMore() {
        videoPlayerListener?.showMore()
        for (listener in listeners) {
            listener?.showMore()
        }
    }

    /**
     * Listeners hear onStop, and the play-duration trace ends if it was running.
     */
    private fun onPlayStopped() {
        notifyStop()
        stopPlayDurationReport()
    }

    /**
     * The flag is set even when the activity is not a FragmentActivity, in which case no observer
     * is added.
     */
    private fun registerLifecycleListener() {
        if (lifecycleRegistered) {
            return
        }
        Logger.debug("MediaPlayerMgr", "registerLifecycleListener")
        lifecycleRegistered = true
        (activity as? FragmentActivity)?.lifecycle?.addObserver(lifecycleObserver)
    }

    /**
     * Registers only when the config has autoPlay on; the receiver instance is reused while
     * currentReceiver is set.
     */
    private fun registerNetReceiver() {
        playerLayout?.isActivated
        if (!networkReceiverRegistered) {
            if (playerConfig?.autoPlay == true) {
                Logger.debug("MediaPlayerMgr", "registerNetReceiver")
                networkIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                if (currentReceiver == null) {
                    currentReceiver = NetworkBroadcastReceiver()
                }
                activity?.registerReceiver(currentReceiver, networkIntentFilter)
                networkReceiverRegistered = true
            }
        }
    }

    /**
     * orientationEnabled is set even when the sensor cannot detect orientation, so there is no new
     * attempt until unRegisterOrientationListener runs. A null activity throws at the !! when the
     * listener is first built.
     */
    private fun registerOrientationListener() {
        if (!orientationEnabled) {
            if (playerConfig?.orientationSensorEnabled == true) {
                if (orientationListener == null) {
                    orientationListener = OrientationListener(activity!!, 3)
                }
                val listener = orientationListener
                if (listener != null && listener.canDetectOrientation()) {
                    orientationListener?.enable()
                } else {
                    PlayerLog.debug("MediaPlayerMgr", "Can't Detect Orientation")
                }
                orientationEnabled = true
            }
        }
    }

    /**
     * ext1 carries the video_type that startPlay stored, or an empty string before startPlay has
     * run.
     */
    private fun startPlayDurationReport() {
        if (!playDurationReporting && activity != null) {
            playDurationReporting = true
            val protocol = ServiceManager.get(ReportServiceProtocol::class.java)
            val currentActivity = activity!!
            val reportProperties = obtainProperties()
            val extra = Properties()
            extra["ext1"] = obtainProperties()["video_type"] ?: ""
            protocol.traceEventStartWithFlags(currentActivity, Event.wg_play_duration.value, reportProperties, true, extra)
        }
    }

    /**
     * Only ends a trace that startPlayDurationReport began, and clears the flag first so the trace
     * ends once.
     */
    private fun stopPlayDurationReport() {
        if (playDurationReporting && activity != null) {
            playDurationReporting = false
            val protocol = ServiceManager.get(ReportServiceProtocol::class.java)
            val currentActivity = activity!!
            val reportProperties = obtainProperties()
            val extra = Properties()
            extra["ext1"] = obtainProperties()["video_type"] ?: ""
            protocol.traceEventEndWithFlags(currentActivity, Event.wg_play_duration.value, reportProperties, true, extra)
        }
    }

    /**
     * Clears the overlay's own children before taking it out of playerLayout.
     */
    private fun removeUiManager() {
        val manager: FrameLayout? = uiManager
        if (manager != null && playerLayout != null) {
            manager.removeAllViews()
            playerLayout?.removeView(uiManager)
        }
    }

    private fun showMobileNetTip() {
        uiManager?.showMobileNetTip(currentDefinition?.getFileSize() ?: 0L)
    }

    private fun startStatistics() {
        if (!statisticsStarted) {
            PlayerLog.debug("MediaPlayerMgr", "startStatistics")
            statisticsStarted = true
        }
    }

    /**
     * Resets to PLAY_IDLE so the next startPlayback opens the engine again. It detaches the
     * overlay and gives up audio focus, but it does not call stopMedia; stop does that before
     * calling this.
     */
    private fun stopPlaying() {
        Logger.info("MediaPlayerMgr", "stopPlaying")
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        unRegisterReceiver()
        playerInited = false
        playState = VideoPlayerApi.PlayState.PLAY_IDLE
        uiManager?.hideLoading()
        val manager: FrameLayout? = uiManager
        if (manager != null && playerLayout != null) {
            manager.removeAllViews()
            playerLayout?.removeView(uiManager)
            uiManager?.setShowing(false)
        }
        abandonAudioFocus()
    }

    private fun stopStatistics() {
        if (statisticsStarted) {
            Logger.debug("MediaPlayerMgr", "stopStatistics")
            statisticsStarted = false
        }
    }

    /**
     * Removes the observer only from a FragmentActivity, which matches registerLifecycleListener.
     */
    private fun unRegisterLifecycleListener() {
        if (!lifecycleRegistered) {
            return
        }
        Logger.debug("MediaPlayerMgr", "unRegisterLifecycleListener")
        lifecycleRegistered = false
        (activity as? FragmentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * Exceptions from unregistering are logged. The flag and the receiver are cleared either way,
     * so a new receiver is built on the next registration.
     */
    private fun unRegisterReceiver() {
        if (networkReceiverRegistered) {
            Logger.debug("MediaPlayerMgr", "unRegisterReceiver")
            try {
                activity?.unregisterReceiver(currentReceiver)
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
            networkReceiverRegistered = false
            currentReceiver = null
        }
    }

    private fun unRegisterOrientationListener() {
        if (orientationEnabled) {
            orientationEnabled = false
            orientationListener?.disable()
        }
    }

    /**
     * Resets the retry count, hides the tip, error, completion and start views, starts both
     * duration traces and shows loading.
     */
    protected fun startPlayback() {
        Logger.info("MediaPlayerMgr", "playVideo playState:" + currentState())
        try {
            errorRetryCount = 0
            uiManager?.resetProgress()
            uiManager?.hideMobileNetTip()
            uiManager?.hideErrorView()
            uiManager?.hideCompletionView()
            uiManager?.hideStartView()
            startPlayDurationReport()
            startBufferingReport()
            setBufferingMsg(1)
            // In any state other than PLAY_IDLE and VIDEO_ERROR, a paused engine is resumed in
            // place; an engine that is already playing is left alone. PLAY_IDLE and VIDEO_ERROR
            // open the engine again.
            if (currentState() != VideoPlayerApi.PlayState.PLAY_IDLE
                && currentState() != VideoPlayerApi.PlayState.VIDEO_ERROR) {
                if (!isPlaying()) {
                    playState = VideoPlayerApi.PlayState.VIDEO_PLAYING
                    informStartPlay()
                }
            } else {
                openMediaPlayer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only ends a buffering trace begun by startBufferingReport; the flag is cleared first so the
     * end is sent once.
     */
    fun stopBufferingReport() {
        if (bufferingStarted && activity != null) {
            bufferingStarted = false
            val protocol = ServiceManager.get(ReportServiceProtocol::class.java)
            val currentActivity = activity!!
            val reportProperties = obtainProperties()
            val extra = Properties()
            extra["ext1"] = obtainProperties()["video_type"] ?: ""
            protocol.traceEventEndWithFlags(currentActivity, Event.wg_buffering_duration.value, reportProperties, true, extra)
        }
    }

    /**
     * startPlayback calls this; while the flag is set, later calls do nothing.
     */
    fun startBufferingReport() {
        if (!bufferingStarted && activity != null) {
            bufferingStarted = true
            val protocol = ServiceManager.get(ReportServiceProtocol::class.java)
            val currentActivity = activity!!
            val reportProperties = obtainProperties()
            val extra = Properties()
            extra["ext1"] = obtainProperties()["video_type"] ?: ""
            protocol.traceEventStartWithFlags(currentActivity, Event.wg_buffering_duration.value, reportProperties, true, extra)
        }
    }

    /**
     * Restarts only when autoPlay is still set and an engine session exists. A user pause through
     * setAutoPlay2(true) clears autoPlay, so it prevents this restart.
     */
    override fun onResume() {
        PlayerLog.debug("MediaPlayerMgr", "mVideoView.onResume")
        if (autoPlay && currentState() != VideoPlayerApi.PlayState.PLAY_IDLE
            && currentState() != VideoPlayerApi.PlayState.VIDEO_ERROR) {
            playState = VideoPlayerApi.PlayState.VIDEO_PLAYING
            informStartPlay()
        }
    }

    /**
     * Frees the engine and overlay, disposes the pending switch timer and clears the config
     * listener reached through pause(). Orientation and lifecycle watchers are left for getView to
     * remove.
     */
    override fun release() {
        Logger.info("MediaPlayerMgr", "release")
        releaseMedia()
        lastPosition = 0L
        val manager = uiManager
        if (manager != null) {
            manager.release()
            uiManager = null
        }
        progressDisposable?.dispose()
        pause()?.setOnConfigListener(null)
        listeners?.clear()
        PlayerTracker.setReportListener(null)
        unRegisterReceiver()
    }

    protected fun getContainer(): ViewGroup? {
        return playerLayout
    }

    protected fun getVideoType(): VideoType2? {
        return videoType
    }

    /**
     * Returns the same object on every call, so keys written by one report stay for the later
     * ones.
     */
    fun obtainProperties(): Properties {
        if (this.properties == null) {
            this.properties = Properties()
        }
        return this.properties!!
    }

    /**
     * Returns early, with listeners not told, while the overlay is missing. A live stream ending
     * in small-screen mode shows an error whose text depends on network availability; other types
     * show the completion view.
     */
    protected open fun onMediaPlayCompletion() {
        Logger.info("MediaPlayerMgr", "onMediaPlaiyCompletion")
        try {
            if (uiManager == null) {
                return
            }
            removeUiManager()
            lastPosition = 0L
            playState = VideoPlayerApi.PlayState.PLAY_IDLE
            if (smallScreenEnabled) {
                val type = this.videoType
                if (type != null && VideoUtils.isLive(type)) {
                    val message: String = ResourceUtils.getString(
                        if (VideoUtils.isNetworkAvailable(activity)) R.string.base_video_player_4 else R.string.no_net_work_2
                    )
                    showError(message)
                } else {
                    showCompletionView()
                }
                autoPlay = false
            }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            onPlayStopped()
            val info = videoInfoUi
            if (info != null) {
                notifyVideoComplete(info)
            }
        } catch (e: Exception) {
            PlayerLog.error("MediaPlayerMgr", Log.getStackTraceString(e))
        }
    }

    /**
     * Called by subclasses when the engine is ready. It hides loading, preloads for VOD and live
     * types, then either starts or waits, and finally sets autoPlay so later resumes restart on
     * their own.
     */
    protected open fun onVideoPrepared() {
        try {
            Logger.info("MediaPlayerMgr", "onVideoPrepared")
            if (activity == null) {
                return
            }
            if (muted) {
                setMuted(true)
            }
            setBufferingMsg(2)
            if (uiManager != null && playerLayout != null && uiManager != null && !smallScreenEnabled) {
                playerLayout?.removeView(uiManager)
                playerLayout?.addView(uiManager)
            }
            if (videoInfoUi != null) {
                if (videoInfoUi!!.getVideoType() != VideoType2.VIDEO_TYPE_VOD) {
                    if (videoInfoUi!!.getVideoType() == VideoType2.VIDEO_TYPE_LIVE) {
                        preloadIfNeeded()
                    }
                } else {
                    preloadIfNeeded()
                }
            }
            uiManager?.hideLoading()
            uiManager?.setCoverVisible(false)
            // Waits only when autoPlay is off and no play request was made. Example: autoPlay
            // false with state PLAY_IDLE shows the playing view without starting; state
            // VIDEO_START starts anyway.
            if (!autoPlay && currentState() != VideoPlayerApi.PlayState.VIDEO_START
                && currentState() != VideoPlayerApi.PlayState.VIDEO_PLAYING) {
                uiManager?.showPlayingView()
            } else {
                // informStartPlay runs before the state becomes VIDEO_PLAYING, so its seek-back
                // check still sees the earlier state.
                informStartPlay()
                playState = VideoPlayerApi.PlayState.VIDEO_PLAYING
            }
            // The mobile-data toast shows only when PlayRecordManager is enabled, consumeRetry
            // returns true and the config enables the toast.
            if (activity != null && PlayRecordManager.getInstance().isEnabled && VideoUtils.isMobileNetwork(activity)
                && PlayRecordManager.getInstance().consumeRetry()) {
                if (playerConfig?.mobileNetToastEnabled == true) {
                    uiManager?.showToast(ResourceUtils.getString(R.string.base_video_player))
                }
            }
            autoPlay = true
        } catch (e: Exception) {
            PlayerLog.error("MediaPlayerMgr", Log.getStackTraceString(e))
        }
    }

    /**
     * Pauses the engine, stops statistics and tells the overlay; the play state is left to the
     * caller.
     */
    protected fun pauseMediaPlayer() {
        Logger.info("MediaPlayerMgr", "callMediaPlayerPause")
        pauseMedia()
        stopStatistics()
        uiManager?.onPlayerPause()
    }

    /**
     * Loading is hidden before the engine starts, and muting is applied again after it.
     */
    protected fun startPlayMediaPlayer() {
        Logger.info("MediaPlayerMgr", "callMediaPlayerStart")
        startStatistics()
        setBufferingMsg(2)
        startMedia()
        if (muted) {
            setMuted(true)
        }
        val manager = uiManager
        if (manager != null) {
            manager.onPlayerStart()
        }
    }

    protected fun getConfig(): PlayerConfig? {
        return playerConfig
    }

    protected fun getCurrentDefinition(): VideoStreamInfo? {
        return currentDefinition
    }

    protected fun getLastPosition(): Long {
        return lastPosition
    }

    protected fun isMuted(): Boolean {
        return muted
    }

    fun getCallback(): VideoControlListener {
        return playerCallback
    }

    protected fun getUiManager(): UIManager? {
        return uiManager
    }

    protected fun getVideoInfo(): VideoPlayerInfo? {
        return videoInfo
    }

    protected fun getVideoInfoUi(): PlayerEvent? {
        return videoInfoUi
    }

    private fun notifyFullScreenChanged(fullScreen: Boolean) {
        videoPlayerListener?.onFullScreenChanged(fullScreen)
        for (listener in listeners) {
            listener?.onFullScreenChanged(fullScreen)
        }
    }

    private fun notifyMuteChanged(mute: Boolean) {
        videoPlayerListener?.onMuteChanged(mute)
        for (listener in listeners) {
            listener?.onMuteChanged(mute)
        }
    }

    protected fun setLastPosition(position: Long) {
        this.lastPosition = position
    }

    /**
     * Returns the config without touching playback; release uses it to reach setOnConfigListener.
     */
    override fun pause(): PlayerConfig? {
        return playerConfig
    }

    protected fun updateMuted(mute: Boolean) {
        muted = mute
    }

    override fun currentState(): VideoPlayerApi.PlayState {
        return playState
    }

    fun setStartFullScreen(fullScreen: Boolean) {
        startFullScreen = fullScreen
    }

    /**
     * Returns the raw properties, which may be null, unlike obtainProperties.
     */
    override fun reset(): Properties? {
        return properties
    }

    /**
     * The error view is shown only while the overlay exists, and it is raised above the engine's
     * views first.
     */
    private fun showError(message: String) {
        val manager = uiManager
        if (manager != null) {
            playerLayout?.removeView(manager)
            playerLayout?.addView(uiManager)
            uiManager?.showError(message, null)
        }
    }

    /**
     * A null config is ignored. Small-screen support and danmaku settings are refreshed, but
     * autoPlay is not re-read from playWhenReady as the initializer does.
     */
    open fun applyConfig(config: PlayerConfig?) {
        if (config != null) {
            this.playerConfig = config
            val current = this.playerConfig!!
            smallScreenEnabled = current.supportSmallScreen
            current?.danmuConfig = buildDanmuConfig()
        }
    }

    /**
     * Listeners are told and the position is saved before the engine stops; stopPlaying then
     * resets the state and listeners are cleared. Any exception is printed, and the steps after it
     * do not run.
     */
    override fun stop() {
        Logger.debug("MediaPlayerMgr", "stopVideo")
        try {
            onPlayStopped()
            hideUiManager()
            PlayRecordManager.getInstance().savePosition(getPlayPostion())
            stopPlayerAndStatistics()
            stopPlaying()
            listeners?.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pauses with userPause false, so autoPlay is kept and onResume can restart playback.
     */
    override fun release2() {
        setAutoPlay2(false)
    }

    protected fun setCurrentDefinition(definition: VideoStreamInfo?) {
        currentDefinition = definition
    }

    // switches the player view after a short delay so that quick orientation changes collapse
    private fun resetPlayerViewDelayed(fullScreen: Boolean, reverse: Boolean) {
        // Each call drops the previous timer, so only the last request within 50 ms runs. For
        // example, readings of 250 and then 100 within 50 ms leave only the reverse-landscape
        // switch.
        progressDisposable?.dispose()
        progressDisposable = io.reactivex.Observable.timer(50L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            io.reactivex.functions.Consumer<Long> { resetPlayerView(fullScreen, reverse) },
            io.reactivex.functions.Consumer<Throwable> { it.printStackTrace() }
        )
    }

    private fun notifyVideoStart(info: PlayerEvent) {
        videoPlayerListener?.onVideoStart(info)
        for (listener in listeners) {
            listener?.onVideoStart(info)
        }
    }

    protected fun setVideoInfo(info: VideoPlayerInfo?) {
        this.videoInfo = info
    }

    /**
     * Merges into the existing properties and keeps keys that are not given again. Entries with a
     * null key or null value are skipped.
     */
    override fun setOptions(properties: Properties) {
        try {
            if (this.properties == null) {
                this.properties = Properties()
            }
            if (properties != null) {
                for ((key, value) in properties.entries) {
                    if (key != null && value != null) {
                        this.properties?.put(key, value)
                    }
                }
            }
        } catch (e: Exception) {
            PlayerLog.error("MediaPlayerMgr", Log.getStackTraceString(e))
        }
    }

    override fun setVideoPlayerListener(listener: PlayerCallback?) {
        videoPlayerListener = listener
    }

    private fun notifyVideoPause(info: PlayerEvent) {
        videoPlayerListener?.onVideoPause(info)
        for (listener in listeners) {
            listener?.onVideoPause(info)
        }
    }

    /**
     * Loads the video info and definitions, tags the reports live or vod, initializes the engine
     * and may show the pre-play view. Starting playback is left to setLooping or startPlayback.
     */
    override fun startPlay(
        activity: Activity?,
        url: String?,
        videoInfo: VideoPlayerInfo,
        videoType: VideoType2,
        extras: HashMap<String, Any>?
    ) {
        this.activity = activity
        this.videoType = videoType
        if (VideoUtils.isLive(this.videoType)) {
            obtainProperties().setProperty("video_type", VideoType.live.name)
        } else {
            obtainProperties().setProperty("video_type", VideoType.vod.name)
        }
        this.videoInfo = videoInfo
        initDefinition()
        uiManager?.setTitle(videoTitle)
        initVideoInfoUi()
        Logger.debug("MediaPlayerMgr", "mCurVideoInfo:" + this.videoInfo?.toString())
        initPlayerOnce()
        showPrePlayView()
    }

    /**
     * Stores the requested auto play in the config. When PlayRecordManager is enabled, the toast
     * is enabled and the device is on mobile data, config autoPlay is forced off and
     * mobileNetToastShowing is set.
     */
    override fun setLooping(enableAutoPlay: Boolean) {
        Logger.info("MediaPlayerMgr", "playVideo :$enableAutoPlay")
        try {
            playerConfig?.autoPlay = enableAutoPlay
            if (PlayRecordManager.getInstance().isEnabled && playerConfig?.mobileNetToastEnabled == true
                && VideoUtils.isMobileNetwork(activity)) {
                playerConfig?.autoPlay = false
                playerConfig?.mobileNetToastShowing = true
            } else {
                playerConfig?.mobileNetToastShowing = false
            }
            hideUiManager()
            // On unconfirmed mobile data, auto play that is not allowed shows the pre-play view;
            // without small-screen support it also shows the tip and clears autoPlay. Otherwise
            // playback starts. A null activity throws at the !!, and the exception is printed.
            if (playerConfig?.autoPlay == true && VideoUtils.isMobileNetwork(activity) && !networkConfirmed) {
                if (!isAutoPlayAllowed(activity!!)) {
                    showPrePlayView()
                    if (playerConfig?.supportSmallScreen == false) {
                        showMobileNetTip()
                        autoPlay = false
                    }
                    return
                }
            }
            autoPlay = true
            startPlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets only the title used by the pre-play view and the overlay.
     */
    override fun setVideoUrl(title: String) {
        videoTitle = title ?: ""
    }

    // retries twice before showing the error view
    protected open fun onError(what: Int, model: Int, source: String?) {
        // Called by subclasses on engine errors. The buffering state is updated before the retry
        // decision.
        try {
            XlogHelper.error("MediaPlayerMgr", "onError   what: $what  model: $model")
            if (activity == null) {
                return
            }
            setBufferingMsg(2)
            // errorRetryCount is checked before it is incremented. Errors seen at counts 0 and 1
            // call openMediaPlayer again, and the third error falls through. Only startPlayback resets
            // the counter, so retries add up across reopen attempts of one playback.
            if (errorRetryCount <= 1) {
                setBufferingMsg(1)
                openMediaPlayer()
                errorRetryCount++
                return
            }
            // Giving up ends the duration trace, shows the error view, marks VIDEO_ERROR and tells
            // every listener.
            onPlayStopped()
            val message: String = ResourceUtils.getString(
                if (VideoUtils.isNetworkAvailable(activity)) R.string.base_video_player_4 else R.string.no_net_work_2
            )
            showError(message)
            playState = VideoPlayerApi.PlayState.VIDEO_ERROR
            videoPlayerListener?.onPlayError()
            listeners.forEach { it?.onPlayError() }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val protocol = ServiceManager.get(ReportServiceProtocol::class.java)
            val currentActivity = activity!!
            val reportProperties = obtainProperties()
            // The source goes into the shared properties and stays there for later reports; it is
            // also sent as ext2.
            reportProperties["video_source"] = source ?: ""
            val extra = Properties()
            extra["ext1"] = obtainProperties()["video_type"] ?: ""
            extra["ext2"] = source ?: ""
            protocol.traceEventWithFlags(currentActivity, Event.wg_play_error.value, reportProperties, true, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun addDanmaku(danmakuData: BaseDanmakuData) {
        uiManager?.addDanmaku(danmakuData)
    }

    /**
     * Re-adding the overlay keeps it above the engine's views before loading is shown or hidden.
     */
    protected fun setBufferingMsg(msg: Int) {
        Logger.debug("MediaPlayerMgr", "buffering msg:$msg")
        this.bufferingMsg = msg
        val manager = uiManager
        if (manager != null) {
            playerLayout?.removeView(manager)
            playerLayout?.addView(uiManager)
            if (this.bufferingMsg == 1) {
                uiManager?.showLoading()
            } else if (this.bufferingMsg == 2) {
                uiManager?.hideLoading()
            }
        }
    }

    /**
     * Does nothing without an activity and a container. Entering full screen moves the layout to
     * the content view and stretches the container. Leaving moves it back and restores the
     * remembered size. Both paths end by notifying listeners.
     */
    open fun resetPlayerView(fullScreen: Boolean, reverse: Boolean = false) {
        if (activity != null && playerContainer != null) {
            if (fullScreen) {
                moveToFullScreenContainer()
                if (playerConfig?.changeOrientationOnFullScreen == true) {
                    // 8 and 0 are the reverse-landscape and landscape orientation constants;
                    // reverse is true only for the sensor range 46..134.
                    activity?.requestedOrientation = if (reverse) 8 else 0
                }
                // 1024 is FLAG_FULLSCREEN, and 16 is the adjust-resize soft-input mode.
                activity?.window?.setFlags(1024, 1024)
                activity?.window?.setSoftInputMode(16)
                val layoutParams = playerContainer!!.layoutParams
                // remember the small-screen size before stretching
                if ((playerContainer?.measuredHeight ?: 0) > 0) {
                    if ((playerContainer?.measuredWidth ?: 0) > 0) {
                        screenHeight = playerContainer?.measuredHeight ?: 0
                        screenWidth = playerContainer?.measuredWidth ?: 0
                    }
                }
                layoutParams?.width = -1
                layoutParams?.height = -1
                // Danmaku starts 500 ms later, on the main-thread handler, after the layout
                // change.
                MainThreadHandler.getHandler().postDelayed({
                    getUiManager()?.startDanmu()
                }, 500L)
                // Both sizes are -1 here, the match-parent value set just above.
                sizeChangeListener?.onSizeChanged(this, layoutParams.width, layoutParams.height)
            } else {
                uiManager?.stopDanmu()
                moveToSmallScreenContainer()
                // The default applies only when neither size was remembered. Example: a screen
                // width of 1080 gives height 1080*201/360 = 603, with width -1.
                if (screenHeight <= 0 && screenWidth <= 0) {
                    screenWidth = -1
                    screenHeight = (VideoUtils.getScreenWidth(activity) * 201 / 360).toInt()
                }
                val attributes = activity?.window?.attributes
                // The !! makes a null config throw here.
                if (playerConfig?.changeOrientationOnFullScreen!!) {
                    activity?.requestedOrientation = 1
                }
                if (attributes != null) {
                    // Clears the same 0x400 full-screen flag that was set on entry.
                    attributes.flags = attributes.flags and 0x400.inv()
                }
                activity?.window?.attributes = attributes
                activity?.window?.clearFlags(512)
                activity?.window?.setSoftInputMode(16)
                val layoutParams = playerContainer!!.layoutParams
                layoutParams?.height = screenHeight
                layoutParams?.width = screenWidth
                sizeChangeListener?.onSizeChanged(this, screenWidth, screenHeight)
            }
            notifyFullScreenChanged(fullScreen)
        }
    }

    /**
     * Key 4 is the back key. It is consumed by closing the more view, then the danmaku settings,
     * then leaving full screen; otherwise false is returned so the host handles it.
     */
    override fun onKeyDown(keyCode: Int?, event: KeyEvent): Boolean {
        try {
            if (keyCode != null && keyCode == 4) {
                if (uiManager?.hideMoreView() == true) {
                    return true
                }
                if (uiManager?.hideDanmuSettingView() == true) {
                    return true
                }
                if (smallScreenEnabled && VideoUtils.isFullScreen(activity)) {
                    resetPlayerView(false)
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Attaches the player to a container. A layout that is still attached is first fully detached
     * through getView, which also clears the activity before it is set again here.
     */
    override fun attachView(activity: Activity?, videoLayoutView: ViewGroup) {
        val isNotDetached = playerLayout?.parent != null
        Logger.debug("MediaPlayerMgr", "attachTo isNotDetached:$isNotDetached")
        if (isNotDetached) {
            getView()
        }
        this.activity = activity
        playerContainer = videoLayoutView
        // The layout is reused across attaches; its children are cleared and it is removed from
        // any old parent before being added to the new container.
        if (playerLayout != null) {
            playerLayout?.removeAllViews()
            (playerLayout?.parent as? ViewGroup)?.removeView(playerLayout)
        } else {
            playerLayout = FrameLayout(activity)
        }
        playerContainer?.addView(playerLayout, ViewGroup.LayoutParams(-1, -1))
        playerLayout?.keepScreenOn = getConfig()?.keepScreenOn == true
        // initPlayer runs before setMediaListeners, and only when the previous detach cleared
        // playerInited.
        initPlayerOnce()
        setMediaListeners()
        val layout = playerLayout
        if (layout != null) {
            val manager = uiManager
            if (manager != null && !smallScreenEnabled && layout != null) {
                layout.removeView(manager)
            }
            activityContext = playerContainer?.rootView?.context
            // Each attach gets a new overlay. It is added at once only without small-screen
            // support (with its cover) or while paused (without the cover).
            uiManager = UIManager(this.activity, playerCallback, this.playerConfig)
            val newManager = uiManager
            if (newManager != null) {
                if (!smallScreenEnabled) {
                    playerLayout?.addView(newManager)
                    uiManager?.showCover()
                } else if (playState == VideoPlayerApi.PlayState.VIDEO_PREPARED) {
                    playerLayout?.addView(newManager)
                    uiManager?.setCoverVisible(false)
                }
                uiManager?.setmActivityContext(activityContext)
                // Progress ticks from the overlay are forwarded to every listener with position
                // and duration, once videoInfoUi exists.
                uiManager?.setScheduleUpdateProgressListener(object : ScheduleUpdateProgressListener {
                    override fun onUpdate() {
                        if (getVideoInfoUi() != null) {
                            notifyProgress(getVideoInfoUi()!!, getPlayPostion(), getDuration())
                        }
                    }
                })
            }
        }
        // Read as (no small screen and not yet full screen) or startFullScreen.
        if (playerConfig?.supportSmallScreen == false && !VideoUtils.isFullScreen(this.activity) || startFullScreen) {
            resetPlayerView(true)
        }
        registerOrientationListener()
        registerLifecycleListener()
    }

    /**
     * Detaches the player. It returns early only when both the container and the layout exist and
     * are empty, which means a detach already happened. The ON_DESTROY lifecycle event also calls
     * it.
     */
    override fun getView() {
        Logger.debug("MediaPlayerMgr", "onDetach  Context isDestroyed:" + activity?.isDestroyed)
        val container = playerContainer
        if (container != null && container.childCount == 0) {
            val layout = playerLayout
            if (layout != null && layout.childCount == 0) {
                return
            }
        }
        Logger.debug("MediaPlayerMgr", "real onDetach")
        try {
            playerContainer?.removeAllViews()
            playerLayout?.removeAllViews()
            if (uiManager != null) {
                uiManager?.release()
                uiManager = null
            }
            // The player is paused before clearConfigListeners(). playerInited is cleared so that the
            // next attachTo runs initPlayer again.
            pauseMedia()
            setVideoPlayerListener(null)
            playerInited = false
            clearConfigListeners()
            unRegisterOrientationListener()
            progressDisposable?.dispose()
            unRegisterReceiver()
            unRegisterLifecycleListener()
            // The activity is cleared last, because the unregister calls above still need it.
            activity = null
        } catch (e: Exception) {
            XlogHelper.printStack(e)
        }
    }

    /**
     * Duplicates, by equals, are ignored.
     */
    override fun addEventListener(videoPlayerListener: PlayerCallback) {
        if (!listeners.contains(videoPlayerListener)) {
            listeners.add(videoPlayerListener)
        }
    }

    private fun notifyVideoComplete(info: PlayerEvent) {
        videoPlayerListener?.onVideoComplete(info)
        for (listener in listeners) {
            listener.onVideoComplete(info)
        }
    }

    private fun notifyProgress(info: PlayerEvent, position: Long, duration: Long) {
        videoPlayerListener?.onProgress(info, position, duration)
        for (listener in listeners) {
            listener?.onProgress(info, position, duration)
        }
    }

    override fun setDefinitionListener(listener: VideoPlayerApi.DefinitionListener?) {
        danmuListener = listener
    }

    /**
     * userPause true on a playing engine clears autoPlay, so onResume will not restart. The
     * screen-on flag is cleared in every case, even when nothing was playing.
     */
    override fun setAutoPlay2(userPause: Boolean?) {
        Logger.info("MediaPlayerMgr", "pauseVideo playState:" + currentState())
        try {
            if (userPause == true && isPlaying()) {
                autoPlay = false
            }
            if (currentState() == VideoPlayerApi.PlayState.VIDEO_PLAYING && isPlaying()) {
                pauseMediaPlayer()
                playState = VideoPlayerApi.PlayState.VIDEO_PREPARED
                PlayerLog.debug(
                    "MediaPlayerMgr",
                    "mMediaPlayer.pause isPlaying:" + isPlaying() + " mPlay_State:" + currentState()
                )
                // The position is saved both for the next informStartPlay and through
                // PlayRecordManager.
                lastPosition = getPlayPostion()
                PlayRecordManager.getInstance().savePosition(getPlayPostion())
                showPauseState()
                onPlayStopped()
            }
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only stores the position, with null stored as 0; it is applied at the next informStartPlay,
     * when the engine restarts at 0.
     */
    override fun seekTo(position: Long?) {
        lastPosition = position ?: 0L
    }

    /**
     * Wifi and mobile data each read a per-session switch from MMKV, keyed with the session's
     * ticketText and defaulting to true. No network gives false, and any other type gives true.
     */
    private fun isAutoPlayAllowed(context: Context): Boolean {
        if (VideoReportUtils.getNetType(context) == NetType.wifi_net) {
            val key = "AutoPlayInWifi_" + ServiceManager.get(SessionServiceProtocol::class.java).ticketText
            return MMKV.defaultMMKV().decodeBool(key, true)
        }
        if (VideoReportUtils.getNetType(context) == NetType.data_net) {
            val key = "AutoPlayInMobile_" + ServiceManager.get(SessionServiceProtocol::class.java).ticketText
            return MMKV.defaultMMKV().decodeBool(key, true)
        }
        return VideoReportUtils.getNetType(context) != NetType.no_net
    }

    abstract fun pauseMedia()

    abstract fun releaseMedia()

    abstract fun initPlayer()

    abstract fun startMedia()

    abstract fun stopMedia()

    abstract fun switchDefinition2(definition: String)

    abstract fun clearConfigListeners()

    abstract fun setMediaListeners()

    fun clearPendingState() {
    }

    /**
     * startPlayback calls it when idle or after an error, and onError calls it for each retry.
     */
    abstract fun openMediaPlayer()

    /**
     * Types 0 and 1 are ConnectivityManager's mobile and wifi types. With no active network the
     * broadcast is ignored.
     */
    protected inner class NetworkBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Logger.info("MediaPlayerMgr", "NetworkBroadcastReceiver onReceive")
            if (intent == null) {
                return
            }
            if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return
                val type = activeNetworkInfo.type
                if (!networkConfirmed && activeNetworkInfo.isAvailable
                    && activeNetworkInfo.isConnected && type == 0
                    && currentState() != VideoPlayerApi.PlayState.VIDEO_ERROR
                    && isPlaying()) {
                    // switched to mobile data while playing
                    if (!isAutoPlayAllowed(context)) {
                        release2()
                        showMobileNetTip()
                    }
                } else if (activeNetworkInfo.isConnected && activityResumed && type == 1
                    && (currentState() == VideoPlayerApi.PlayState.VIDEO_PREPARED
                            || currentState() == VideoPlayerApi.PlayState.VIDEO_ERROR)
                    && autoPlay) {
                    // back on wifi, restart playback
                    stopPlaying()
                    startPlayback()
                }
            }
        }
    }

    /**
     * Tracks the host's pause and resume state for the receiver, and detaches the player through
     * getView on ON_DESTROY.
     */
    inner class PlayerLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            Logger.debug("MediaPlayerMgr", "PlayerLifecycleObserver onCreate")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            Logger.debug("MediaPlayerMgr", "PlayerLifecycleObserver onDestroy")
            getView()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            activityResumed = false
            Logger.debug("MediaPlayerMgr", "PlayerLifecycleObserver onPause")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            activityResumed = true
            Logger.debug("MediaPlayerMgr", "PlayerLifecycleObserver onResume")
        }
    }

    /**
     * Maps sensor angles to a mode: 316..359 and 1..44 give portrait, 46..134 gives reverse
     * landscape, and 226..314 gives landscape. The angles 0, 45, 135..225 and 315 are ignored.
     * Example: 270 enters landscape full screen without reverse.
     */
    private inner class OrientationListener(context: Context, rate: Int) : OrientationEventListener(context, rate) {
        override fun onOrientationChanged(orientation: Int) {
            // -1 is the listener's unknown-orientation value; nothing happens while auto-rotate is
            // off.
            if (orientation != -1 && VideoUtils.isAutoRotateOn(activity)) {
                val currentOrientation = activity?.resources?.configuration?.orientation
                var handled = true
                val fullScreen: Boolean
                val reverse: Boolean
                if (orientation in 316..359 || orientation in 1..44) {
                    PlayerLog.debug("MediaPlayerMgr", ResourceUtils.getString(R.string.base_video_player_1))
                    orientationMode = 1
                    fullScreen = false
                    reverse = false
                } else if (orientation in 46..134) {
                    PlayerLog.debug("MediaPlayerMgr", ResourceUtils.getString(R.string.base_video_player_2))
                    orientationMode = 8
                    fullScreen = true
                    reverse = true
                } else if (orientation < 226 || orientation > 314) {
                    fullScreen = false
                    reverse = false
                    handled = false
                } else {
                    PlayerLog.debug("MediaPlayerMgr", ResourceUtils.getString(R.string.base_video_player_3))
                    orientationMode = 0
                    fullScreen = true
                    reverse = false
                }
                if (!handled) {
                    return
                }
                // Reaching the target posture releases the matching manual lock before the checks
                // below.
                if (pendingRestore && !fullScreen) {
                    pendingRestore = false
                }
                if (fullScreenPending && fullScreen) {
                    fullScreenPending = false
                }
                // The stored mode and the configuration's orientation are compared as plain ints;
                // when they are equal, nothing changes.
                if (currentOrientation != null && orientationMode == currentOrientation) {
                    return
                }
                if (VideoUtils.isFullScreen(activity) == fullScreen) {
                    return
                }
                // A manual full-screen entry blocks the automatic exit, and a manual exit blocks
                // the automatic entry, until the device reaches the matching posture.
                if (fullScreenPending && !fullScreen) {
                    return
                }
                if (pendingRestore && fullScreen) {
                    return
                }
                resetPlayerViewDelayed(fullScreen, reverse)
            }
        }
    }

    companion object
}

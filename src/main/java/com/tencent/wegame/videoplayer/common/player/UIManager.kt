/*
 * Builds the overlay once in init, stacking the loading mark, a full-frame hint line, the danmaku
 * line at the top, the full-screen control at the bottom end, the progress bar at the bottom and,
 * last and so drawn on top, the title bar. Only one hint shows at a time: each show call replaces
 * the text and the action a tap runs, and each hide call clears both. While the video plays,
 * onPlayerStart starts a main-thread tick that reposts itself each second until onPlayerPause or
 * release removes it. The more view and danmaku settings are kept only as flags.
 */
package com.tencent.wegame.videoplayer.common.player

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.gta.free.cheats.mod.R
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.VideoControlListener
import com.tencent.wegame.drawable2.player.ui.listener.ScheduleUpdateProgressListener
import com.tencent.wegame.player.view.controlview.WGVideoLoadingView
import com.tencent.wegame.videoplayer.common.View.VideoTitleView
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData

/**
 * The controls a player lays over its video: the loading mark, one hint line (start, pause,
 * completion, error, the mobile-data tip) that plays or reopens when tapped, the progress bar
 * ticked once a second while the video plays, the latest danmaku while the danmaku runs, the
 * full-screen control (where the config allows it), and the config's title bar (its mTitleView class, made with the context and the config) showing the video's title.
 */
class UIManager(
    activity: Activity?,
    private val controlListener: VideoControlListener,
    config: PlayerConfig?
) : FrameLayout(activity ?: ContextHolder.getApplicationContext()) {

    /**
     * Stopped at the end of init, so the overlay starts without the loading mark running until
     * showLoading.
     */
    private val loadingView = WGVideoLoadingView(context)
    private val hintView = TextView(context)
    private val danmakuView = TextView(context)
    private val fullScreenView = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    /**
     * Tied to the main looper, so the tick always touches the views on the main thread, whichever
     * thread starts it.
     */
    private val ticker = Handler(Looper.getMainLooper())
    private var progressListener: ScheduleUpdateProgressListener? = null
    private var activityContext: Context? = null
    /**
     * What a tap on the hint runs; null after hideHint or release, so a tap then does nothing.
     */
    private var hintAction: (() -> Unit)? = null
    /**
     * Set by setShowing and by each hint shown, cleared by release.
     */
    private var showing = false
    private var coverVisible = true
    private var moreShowing = false
    private var danmuSettingShowing = false
    private var danmuRunning = false
    private var danmuConfig: PlayerConfig.DanmuConfig? = null
    /**
     * Made by reflection: the config's class needs a public constructor taking a Context and a
     * PlayerConfig, or getConstructor throws during construction; a null config or class gives no
     * title bar, and so does a class that is not a VideoTitleView, through the safe cast.
     */
    private val titleView = config?.mTitleView?.getConstructor(Context::class.java, PlayerConfig::class.java)
            ?.newInstance(context, config) as? VideoTitleView

    /**
     * Maps the play position onto the bar's 0 to 1000 scale: at 30000 of 120000 the bar shows
     * 30000 * 1000 / 120000 = 250. A duration of 0 or less leaves the bar as it was and avoids
     * dividing by zero.
     */
    private val tick = object : Runnable {
        override fun run() {
            progressListener?.onUpdate()
            val duration = controlListener.getTotlePlayTime()
            if (duration > 0) {
                progressBar.progress = (controlListener.getPlayPostion() * progressBar.max / duration).toInt()
            }
            // Reposting itself keeps the tick running every second until removeCallbacks stops it.
            ticker.postDelayed(this, 1000L)
        }
    }

    init {
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        hintView.gravity = Gravity.CENTER
        hintView.setTextColor(Color.WHITE)
        hintView.visibility = View.GONE
        hintView.setOnClickListener { hintAction?.invoke() }
        addView(hintView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        danmakuView.setTextColor(Color.WHITE)
        danmakuView.visibility = View.GONE
        addView(danmakuView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        fullScreenView.text = context.getString(R.string.player_full_screen)
        fullScreenView.setTextColor(Color.WHITE)
        // Only an explicit false hides the control; a null config or true shows it.
        fullScreenView.visibility = if (config?.enableFullScreen == false) View.GONE else View.VISIBLE
        fullScreenView.setOnClickListener {
            // Does nothing while already full screen, so this control only enters full screen.
            if (!NetworkUtils.isFullScreen(activity)) controlListener.fullScreenOnClick()
        }
        addView(fullScreenView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        // A thousand steps, so the tick sets progress in thousandths of the duration.
        progressBar.max = 1000
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        titleView?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)) }
        loadingView.stop()
    }

    fun setTitle(title: String) {
        titleView?.mTitle?.text = title
    }

    fun setmActivityContext(context: Context?) {
        activityContext = context
    }

    fun setScheduleUpdateProgressListener(listener: ScheduleUpdateProgressListener?) {
        progressListener = listener
    }

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    fun showLoading() {
        loadingView.start()
    }

    fun hideLoading() {
        loadingView.stop()
    }

    fun showCover() {
        setCoverVisible(true)
    }

    fun setCoverVisible(visible: Boolean) {
        coverVisible = visible
        // The cover is the overlay's black background; hiding it lets the video show through.
        setBackgroundColor(if (visible) Color.BLACK else Color.TRANSPARENT)
    }

    private fun showHint(text: String, action: () -> Unit) {
        showing = true
        hintView.text = text
        hintView.visibility = View.VISIBLE
        hintAction = action
    }

    private fun hideHint() {
        hintView.visibility = View.GONE
        hintAction = null
    }

    fun showStartView(title: String, fileSize: Long) {
        // Tapping the start hint turns auto play on; the title fills the tip's format argument.
        showHint(context.getString(R.string.player_start_tip, title)) { controlListener.setAutoPlay(true) }
    }

    fun hideStartView() = hideHint()

    fun showPlayingView() = hideHint()

    fun showPauseView() {
        showHint(context.getString(R.string.player_pause_tip)) { controlListener.startPlayOnClick(true) }
    }

    fun showCompletionView() {
        // Replay reopens from position 0.
        showHint(context.getString(R.string.player_completion_tip)) { controlListener.reOpen(0, null, "replay") }
    }

    fun hideCompletionView() = hideHint()

    fun showError(message: String, code: String?) {
        showHint(message) {
            // Retry reopens where the video stopped, passing the error code on: a failure at 45000
            // reopens at 45000.
            controlListener.reOpen(controlListener.getPlayPostion().toInt(), code, "retry")
        }
    }

    fun hideErrorView() = hideHint()

    fun showMobileNetTip(fileSize: Long) {
        // The size is turned into readable text for the device's locale before it fills the tip.
        val size = Formatter.formatFileSize(context, fileSize)
        showHint(context.getString(R.string.player_mobile_net_tip, size)) { controlListener.setAutoPlay(true) }
    }

    fun hideMobileNetTip() = hideHint()

    fun resetProgress() {
        progressBar.progress = 0
    }

    fun onPlayerStart() {
        // Removing first means repeated starts never leave two ticks queued, which would double
        // the rate.
        ticker.removeCallbacks(tick)
        ticker.post(tick)
    }

    fun onPlayerPause() {
        // Progress stays where it was; the next start resumes the ticks.
        ticker.removeCallbacks(tick)
    }

    fun showToast(message: String) {
        // Uses the activity context given through setmActivityContext when there is one, else the
        // view's own.
        Toast.makeText(activityContext ?: context, message, Toast.LENGTH_SHORT).show()
    }

    fun showMoreView() {
        moreShowing = true
    }

    /** Closes the more view; false when it was not showing. */
    fun hideMoreView(): Boolean {
        val was = moreShowing
        moreShowing = false
        return was
    }

    fun showDanmuSetting(config: PlayerConfig.DanmuConfig) {
        danmuConfig = config
        danmuSettingShowing = true
    }

    /** Closes the danmaku settings; false when they were not showing. */
    fun hideDanmuSettingView(): Boolean {
        val was = danmuSettingShowing
        danmuSettingShowing = false
        return was
    }

    fun startDanmu() {
        danmuRunning = true
        danmakuView.visibility = View.VISIBLE
    }

    fun stopDanmu() {
        danmuRunning = false
        // Clearing the text keeps a later start from showing an old message.
        danmakuView.text = ""
        danmakuView.visibility = View.GONE
    }

    fun addDanmaku(danmaku: BaseDanmakuData) {
        // Danmaku arriving while stopped are dropped; each new one replaces the last, so only the
        // latest shows.
        if (danmuRunning) {
            danmakuView.text = danmaku.msgContext
        }
    }

    fun release() {
        // Stops the self-reposting tick and drops the listener and hint action, so the main
        // handler no longer holds work for this overlay.
        titleView?.release()
        ticker.removeCallbacks(tick)
        progressListener = null
        hintAction = null
        showing = false
    }
}

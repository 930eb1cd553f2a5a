/*
 * Holds the per-list state that feed rows share: scene and report codes, the auto-play switch, the
 * playing feed's id, the user id, the content width and the span, list and text builders.
 * Construction registers an event listener on the adapter and sets up the inherited image layout
 * config; release() must be called to unregister it and stop the current player. Rows report to
 * the host through onEvent, and create video players through createPlayer or createPlayerAndLoad,
 * which keep one player at a time in videoPlayer.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.scene.PlayerScene
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.ViewRecord
import com.tencent.wegame.framework.moment.display.DisplayUtil
import com.tencent.wegame.framework.moment.holder.IFeedHolder
import com.tencent.wegame.framework.moment.imagelayout.GridImageLayout
import com.tencent.wegame.framework.moment.imagelayout.GridSizeCalculator
import com.tencent.wegame.framework.moment.imagelayout.ImageLayoutConfig as ImageLayoutHolder
import com.tencent.wegame.moment.fmmoment.events.MomentEventListener
import com.tencent.wegame.moment.fmmoment.feedtext.FeedTextProvider
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.player.PlayerType2 as PlayerType
import com.tencent.wegame.service.business.FeedCodes
import com.tencent.wegame.service.business.SceneCodes
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.common.list.adapter.core.DsAdapterBase

/**
 * recyclerView must already carry MarginLayoutParams when this is constructed, since init casts
 * its layout params to read the margins.
 */
class MomentContext(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, val host: FeedEventListener)
    : FeedContext(recyclerView, recyclerView.layoutManager) {

    var sceneCode: Int = SceneCodes.defaultCode
    var feedCode: Int = FeedCodes.getDefaultCode()
    var enabled = true
    val context: Context = this.recyclerView.context
    val spanBuilder = FeedSpanBuilder(context)
    val feedListBuilder = FeedListBuilder(spanBuilder)
    val textProvider = FeedTextProvider(this)
    var holder: IFeedHolder? = null
        private set
    private val eventListener = MomentEventListener(adapter)
    var videoId: String? = null
    private var videoPlayer: VideoPlayerApi? = null
    /**
     * Filled once in init by parsing the session's userId (the signed-in user's id) as a Long.
     */
    var startPosition: Long
    val contentWidth: Int
    /**
     * Handed to each player config so cover images load through the app's ImageLoader; an empty
     * url loads nothing.
     */
    private val imageListener = object : PlayerConfig.ImageLoadCallback {
        override fun loadImage(view: ImageView, url: String?) {
            if (view != null && context != null && !TextUtils.isEmpty(url)) {
                ImageLoader.getLoader(context).asDrawable(url).into(view)
            }
        }

    }

    init {
        eventListener.register()

        // layoutHolder is inherited from FeedContext; its size calculator, grid binder and ratio
        // sizer are filled here, the ratio sizer built fresh from the shared GlobalMoment builder.
        layoutHolder = ImageLayoutHolder()
        layoutHolder.sizeCalculator = GridSizeCalculator()
        layoutHolder.gridBinder = GridImageLayout()
        layoutHolder.ratioSizer = GlobalMoment.ratioBuilder.build()
        startPosition = NumberParser.parseLong(ServiceManager.getService(SessionServiceProtocol::class.java).userId)
        val layoutParams = recyclerView.layoutParams
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // Screen width less the list's left and right margins and the feed padding on both sides:
        // a 1080 px screen, 0 margins and a 30 px feedPadding give 1020.
        contentWidth = (DisplayUtil.getScreenWidth() - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin - GlobalMoment.feedPadding * 2).toInt()
    }

    /** The list's adapter, which the exposure reports walk. */
    val adapter: RecyclerView.Adapter<*> = adapter

    // The members below are named as the lists and sections call them.
    /** The signed-in user's id (startPosition holds it). */
    var uid: Long
        get() = startPosition
        set(value) {
            startPosition = value
        }

    /**
     * Each get/set pair below reads and writes the same field as the var it wraps, so setScene(2)
     * is seen by sceneCode and getScene alike.
     */
    fun getUserId(): Long = uid

    fun setUserId(userId: Long) {
        uid = userId
    }

    fun getScene(): Int = sceneCode

    fun setScene(scene: Int) {
        sceneCode = scene
    }

    fun getReportScene(): Int = feedCode

    fun setReportScene(code: Int) {
        feedCode = code
    }

    fun isVideoAutoPlay(): Boolean = enabled

    fun setVideoAutoPlay(autoPlay: Boolean) {
        enabled = autoPlay
    }

    /** The feed whose video plays in the list. */
    fun getPlayingIid(): String? = videoId

    fun setPlayingIid(iid: String?) {
        videoId = iid
    }

    /** The feeds in the list, the empty row not counted. */
    val itemCount: Long
        get() = ((adapter as? DsAdapterBase)?.dataCount ?: adapter.itemCount).toLong()

    /** Where the feed rows record their attach times. */
    val recorder: ViewRecord.Recorder
        get() = ViewRecord.Recorder

    fun getFeedSpanner(): FeedSpanBuilder = spanBuilder

    /** The list's events as the single-image section posts them: the host hears each (onEvent). */
    fun getEventBus(): FeedEventListener = host

    /** A feed row was tapped: the list hears it as an event. */
    fun onItemClick() {
        // The event name is passed straight to onEvent rather than through post, and listeners
        // must match this exact string; no data goes with it.
        host.onEvent("MomentItemClick", null)
    }

    fun release() {
        eventListener.unregister()
        releasePlayer()
    }

    /**
     * Only the most recently created player is reached; each create call releases the previous
     * player before it overwrites videoPlayer.
     */
    fun releasePlayer() {
        // stop then pause are sent to the current player, and clearing the image callback drops
        // the config's reference to imageListener, which holds this context's Context.
        if (videoPlayer == null) return
        videoPlayer?.stop()
        videoPlayer?.pause()
        videoPlayer?.getPlayerConfig()?.setImageLoadCallback(null)
    }

    fun createPlayer(playType: PlayerType, videoId: String): VideoPlayerApi? {
        releasePlayer()
        // If the player service is missing, run is skipped, videoPlayer becomes null and null is
        // returned; the previous player has been released either way.
        videoPlayer = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                ?.run {
                    val config = PlayerConfig.create().apply {
                        enableGesture = false
                        enableControls = true
                        enableFloat = false
                        enableMini = false
                        // Each view class is fetched through its own service lookup and is null
                        // when that lookup finds no service.
                        controllerViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getControllerViewClass()
                        vodViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getVodViewClass()
                        audioViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getAudioViewClass()
                        danmakuViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getDanmakuViewClass()
                        enableDanmaku = false
                        enableVolume = false
                        enableBrightness = true
                        enableLock = false
                        // Starts on its own in the common-list scene, with the video id passed to
                        // getPlayer.
                        autoStart = true
                        sceneType = PlayerScene.COMMON_LIST
                        setImageLoadCallback(imageListener)
                    }
                    getPlayer(context, config, playType, videoId)
                }
        return videoPlayer
    }

    fun createPlayerAndLoad(playType: PlayerType, videoId: String): VideoPlayerApi? {
        releasePlayer()
        videoPlayer = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                ?.run {
                    val config = PlayerConfig.create().apply {
                        enableGesture = false
                        enableControls = true
                        enableFloat = false
                        enableMini = false
                        controllerViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getControllerViewClass()
                        vodViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getVodViewClass()
                        audioViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getAudioViewClass()
                        danmakuViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getDanmakuViewClass()
                        enableDanmaku = false
                        enableVolume = false
                        enableBrightness = true
                        enableLock = false
                        // Unlike createPlayer, this config loops, does not set autoStart or a
                        // scene, and getPlayer gets no video id.
                        enableLoop = true
                        setImageLoadCallback(imageListener)
                    }
                    getPlayer(context, config, playType)
                }
        // The id is set on the service after the player is created and before it is returned,
        // whether or not a player came back.
        ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.setVideoUrl(videoId)
        return videoPlayer
    }

    companion object {
        /**
         * private set keeps these four codes read-only outside this class.
         */
        var typeOne = 1
            private set
        var typeThree = 3
            private set
        var typeFour = 4
            private set
        var typeSeven = 7
            private set
    }
}

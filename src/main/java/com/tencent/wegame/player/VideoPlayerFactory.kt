/*
 * Keeps one shared video player for the process and hands it to pages, reusing it while the same
 * player type and non-empty key are asked for and rebuilding it otherwise. obtainPlayer tears down
 * the previous player, builds a new one through one of the per-type create methods, sets its start
 * position from the saved positions map and attaches every registered PlayerCallback. Each create
 * method applies the config, sets reporting options and points the single event-hub listener at
 * the new player. savePosition records progress under the current key, so a later rebuild for that
 * key resumes there.
 */
package com.tencent.wegame.player

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.service.ServiceManager
import app.common.base.util.PackageUtils as MetaDataUtils
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.video.VideoEventHub
import com.tencent.privaza.framework.common.videoreport.PlayerType
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.wegame.player.ijk.IjkOptions
import com.tencent.wegame.player.player.GsyVideoPlayer
import com.tencent.wegame.player.player.TencentCloudVideoPlayer
import com.tencent.wegame.player.player.TvkVideoPlayer
import com.tencent.wegame.player.player.YoutubeVideoPlayer
import com.tencent.wegame.service.business.GhTCloudPlayerServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.videoplayer.common.player.PlayerCallback
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import java.lang.ref.WeakReference
import java.util.Properties

class VideoPlayerFactory private constructor() : VideoPlayerFactoryApi {

    /**
     * Key of the video the shared player belongs to; a call with an empty or null key never counts
     * as a match, so obtainPlayer rebuilds the player every time.
     */
    var currentKey: String? = ""
    /**
     * Type of the current player; releasePlayer clears it, so the next obtainPlayer always creates
     * a new player.
     */
    private var playerType: PlayerType2? = null
    var player: VideoPlayerApi? = null
        private set
    /**
     * Callbacks attached to each player that obtainPlayer returns; addListener keeps this list
     * free of duplicates.
     */
    private val listeners = mutableListOf<PlayerCallback>()

    var isEnabled = false
        private set

    private var handle: PlaybackHandle? = null
    /**
     * Retry budget that starts at PlayerConfig.maxRetries; consumeRetry lowers it and nothing in
     * this class refills it.
     */
    private var retries = PlayerConfig.maxRetries

    companion object {
        /**
         * Created once on first access, under a lock; the accessors below all return this same
         * object.
         */
        val instance: VideoPlayerFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoPlayerFactory()
        }

        /** The singleton, as the service and the pages ask for it. */
        @JvmStatic
        @JvmName("sharedInstance")
        fun getInstance(): VideoPlayerFactory = instance

        /** The factory behind the shared player, where listeners to that player register. */
        val player: VideoPlayerFactory
            get() = instance

        /** The factory, as the live pages ask for it to obtain and release the shared player. */
        @JvmName("playerFactory")
        fun getPlayer(): VideoPlayerFactory = instance

        // 存放观看的视频的播放进度
        private val playPositions = HashMap<String, Long>()
    }

    /**
     * Returns true and spends one retry only while enabled with budget left; for example, with 2
     * left, two calls return true and the third returns false.
     */
    fun consumeRetry(): Boolean {
        if (isEnabled && retries > 0) {
            --retries
            return true
        }
        return false
    }

    /**
     * 将应用的 meta-data 传给腾讯云播放服务
     */
    fun initCloudService() {
        val applicationContext = ContextHolder.getApplicationContext()
        // Falls back to an empty Bundle when the app's meta-data can't be read, so launchPage
        // never gets null.
        val bundle = MetaDataUtils.getMetaData(applicationContext) ?: android.os.Bundle()
        val service = ServiceManager.getService(GhTCloudPlayerServiceProtocol::class.java)
        // Does nothing when the cloud player service is not registered.
        service?.launchPage(
            ContextHolder.getApplicationContext(),
            "",
            false,
            bundle
        )
    }

    /**
     * Replaced on every player creation, so hub events are reported against the most recently
     * created player.
     */
    private var reporter: PlayerEventListener? = null

    /**
     * Forwards both event overloads to the current reporter, and drops them while no reporter is
     * set.
     */
    private val hubListener = object : VideoEventHub.Listener {
        override fun onEvent(context: Context, eventId: String, vararg args: String?) {
            reporter?.onEvent(context, eventId, *args)
        }

        override fun onEvent(context: Context?, eventId: String?, properties: Properties?) {
            reporter?.onEvent(context, eventId, properties)
        }
    }

    private fun registerReporter(player: VideoPlayerApi) {
        // One hub listener serves the factory (the hub adds it once, and again after a page cleared
        // the hub); it reports with the latest player, held weakly, so a released player is not
        // kept alive.
        reporter = PlayerEventListener(WeakReference(player))
        VideoEventHub.register(hubListener)
    }

    /**
     * 监听播放器事件，并带上播放器的上报参数进行上报
     */
    class PlayerEventListener(private val playerRef: WeakReference<VideoPlayerApi>) :
        VideoEventHub.Listener {

        override fun onEvent(context: Context, eventId: String, vararg args: String?) {
            // Stops once the player has been collected, and also when its reset() gives null,
            // because that value is sent as the report payload.
            val player = playerRef.get() ?: return
            if (player.reset() == null) return
            // Only these two event ids are reported; every other id is ignored.
            when (eventId) {
                "framework_video_video_lock_click" -> {
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(context, "99001004", player.reset())
                }
                "framework_video_change_define" -> {
                    ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(context, "99001005", player.reset())
                }
            }
        }

        override fun onEvent(context: Context?, eventId: String?, properties: Properties?) {

        }
    }

    /**
     * Stores progress under currentKey, and ignores an empty key or a negative position; for
     * example, key "v1" with position 5000 makes the next newly built player for "v1" start at
     * 5000.
     */
    fun savePosition(position: Long) {
        if (!TextUtils.isEmpty(currentKey) && position >= 0) {
            playPositions[currentKey!!] = position
        }
    }

    /**
     * A key with no saved position starts at 0.
     */
    private fun getPlayPosition(key: String): Long {
        return playPositions[key] ?: 0L
    }

    fun obtainPlayer(
        context: Context,
        config: PlayerConfig?,
        playerType: PlayerType2,
        key: String? = ""
    ): VideoPlayerApi? {
        // A non-Activity context returns null and leaves the current player untouched.
        if (context !is Activity) return null

        // Rebuilds when there is no player, the type or key changed, or the key is empty; only an
        // existing player with the same type and the same non-empty key is reused.
        if (player == null || this.playerType != playerType || currentKey != key || TextUtils.isEmpty(key)) {
            // The old player is stopped and released before its reference is replaced below.
            player?.stop()
            player?.release2()
            player?.release()
            currentKey = key
            this.playerType = playerType
        } else {
            // 如果是相同的key且播放器还有效，则更新配置
            config?.let { userConfig ->
                if (userConfig.decoder == null && playerType == PlayerType2.IJK) {
                    userConfig.decoder = IjkOptions()
                }
                player?.setConfig(userConfig)
            }
            // Listeners are attached again on each reuse, so ones added since the last call reach
            // the player.
            listeners.forEach {
                player?.addEventListener(it)
            }
            return player
        }

        player = when (playerType) {
            PlayerType2.TVK -> createTvkPlayer(context, config)
            PlayerType2.IJK -> createIjkPlayer(context, config)
            PlayerType2.TXCLOUD -> createTxCloudPlayer(context, config)
            PlayerType2.YOUTUBE -> createYoutubePlayer(context, config)
            else -> player
        }
        // Resumes from the saved position for the key, or from 0; an empty or null key always
        // starts at 0 because savePosition never stores one.
        player?.setStartPosition(getPlayPosition(currentKey ?: ""))
        listeners.forEach {
            player?.addEventListener(it)
        }

        return player
    }

    /**
     * A listener added here takes effect on the next obtainPlayer, not on the player already
     * handed out.
     */
    fun addListener(listener: PlayerCallback) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Only stops future attachment; this method does not detach the callback from the current
     * player.
     */
    fun removeListener(listener: PlayerCallback) {
        listeners.remove(listener)
    }

    /**
     * 手动关闭播放器的核心资源
     */
    internal fun closeHandle() {
        handle?.release()
    }

    internal class PlaybackHandle {

        fun release(): Nothing = throw NullPointerException()
    }

    private fun createIjkPlayer(context: Context, config: PlayerConfig?): VideoPlayerApi? {
        if (context !is Activity) return null

        val player = GsyVideoPlayer(context)
        if (config != null) {
            // Always replaces the decoder with fresh IjkOptions, which changes the caller's config
            // object.
            config.decoder = IjkOptions()
            player.setConfig(config)
        }
        // Reporting options are tagged with the player kind; each create method repeats this step
        // with its own kind.
        player.setOptions(VideoReportUtils.buildPlayerProperties(context, PlayerType.ijk))
        registerReporter(player)
        return player
    }

    fun createTxCloudPlayer(context: Context, config: PlayerConfig?): VideoPlayerApi? {
        if (context !is Activity) return null

        val player = TencentCloudVideoPlayer(context)
        if (config != null) {
            player.setConfig(config)
        }
        player.setOptions(VideoReportUtils.buildPlayerProperties(context, PlayerType.txcloud))
        registerReporter(player)
        return player
    }

    fun createTvkPlayer(context: Context, config: PlayerConfig?): VideoPlayerApi? {
        if (context !is Activity) return null

        val player = TvkVideoPlayer(context)
        if (config != null) {
            player.setConfig(config)
        }
        player.setOptions(VideoReportUtils.buildPlayerProperties(context, PlayerType.tvk))
        registerReporter(player)
        return player
    }

    fun createYoutubePlayer(context: Context, config: PlayerConfig?): VideoPlayerApi? {
        if (context !is Activity) return null

        val player = YoutubeVideoPlayer(context)
        if (config != null) {
            player.setConfig(config)
        }
        player.setOptions(VideoReportUtils.buildPlayerProperties(context, PlayerType.youtube))
        registerReporter(player)
        return player
    }

    /**
     * Builds a player outside the shared slot: it does not become the factory's player and gets no
     * listeners or start position, but registerReporter still sends hub reports to it.
     */
    fun createPlayer(
        context: Context,
        config: PlayerConfig?,
        playerType: PlayerType2,
    ): VideoPlayerApi? {
        if (context !is Activity) {
            return null
        }

        return when (playerType) {
            PlayerType2.IJK -> createIjkPlayer(context, config)
            PlayerType2.TVK -> createTvkPlayer(context, config)
            PlayerType2.TXCLOUD -> createTxCloudPlayer(context, config)
            PlayerType2.YOUTUBE -> createYoutubePlayer(context, config)
            else -> null
        }
    }

    /**
     * Tears down the shared player and forgets its type; currentKey and the saved positions are
     * kept, so a later obtainPlayer with the old key still resumes.
     */
    fun releasePlayer() {
        player?.stop()
        player?.release2()
        player?.release()
        player = null
        playerType = null
    }
}

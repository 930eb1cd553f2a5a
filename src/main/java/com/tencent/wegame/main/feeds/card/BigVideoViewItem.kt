/*
 * Shows a feed card with a large video (cover, title, duration, author, comment count, volume
 * icon) that plays inline when an auto-play controller calls it. bindViewHolder fills the row and
 * tags the row view with this item so the controller can find it. play picks a cached player by
 * the video source type, attaches it to the row's stub area and starts it in one of three ways:
 * directly, after resolving the URL through QueryGouhuoVideoUrlProtocol, or as a single-stream
 * URL. The first start after each play schedules a viewing report five seconds later, and stop
 * cancels that report. stop also saves the play position into the entity, so the next play resumes
 * there. The mute choice is read from a one-element BooleanArray cached under "isMute".
 */
package com.tencent.wegame.main.feeds.card

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.iambedant.text.OutlineTextView
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayItem
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.R as CoreR
import com.tencent.wegame.core.utils.NumberFormatter
import com.tencent.wegame.core.utils.UriNavigator
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.privaza.framework.common.device.DurationFormatter
import com.tencent.privaza.framework.common.netstate.NetStateUtils as NetworkStateUtils
import com.blankj.utilcode.util.NetworkUtils.NetworkType
import com.tencent.privaza.items.ItemViewTypeName
import com.tencent.wegame.main.feeds.FeedCallback
import com.tencent.wegame.main.feeds.QueryGouhuoVideoUrlProtocol
import com.tencent.wegame.main.feeds.R
import com.tencent.wegame.main.feeds.collect.TopicFeedsFragment
import com.tencent.privaza.main.feeds.detail.protocol.FeedsReportHelper
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegame.visibility.ThreadPool
import base.data.entity.LayoutTypeEntity
import lib.common.list.adapter.core.ViewHolder
import app.log2.Logger
import app.service.ServiceManager
import java.util.HashMap
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

@ItemViewTypeName(viewDataEntityClazz = LayoutTypeEntity::class, viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "5")
class BigVideoViewItem(context: Context, dataEntity: VideoFeedsEntity) : BaseFeedCard<VideoFeedsEntity>(context, dataEntity), AutoPlayItem {

    /**
     * Companion state is shared by every instance of this card, so one non-Wi-Fi start changes
     * isCheckNet for all later detail navigations.
     */
    companion object DetailCheckNet {
        private val logger = Logger("Feeds", "BigVideoViewItem")
        /**
         * Passed to the detail page as detail_checknet; this class only ever sets it to false.
         */
        var isCheckNet = true
    }

    /**
     * Stays null unless the controller passed in is an AutoPlayRecyclerViewController, and then
     * the play button does nothing.
     */
    private var autoPlayController: AutoPlayRecyclerViewController? = null
    /**
     * Set true by play just before starting and cleared by the first onVideoStart, so each play
     * leads to at most one scheduled report.
     */
    private var playing = false

    /**
     * Kept as a single instance so that stop can remove exactly this callback from the handler.
     */
    private val reportRunnable = Runnable {
        reportViewing()
    }
    private val qtVideoPlayListener = object : PlayerCallbackAdapter() {
        override fun onVideoStart(e: PlayerEvent) {
            super.onVideoStart(e)
            // Start events after the first one are ignored until play sets the flag again.
            if (!playing) return
            playing = false
            // 5 * 1000L = 5000 ms. If stop runs within five seconds, removeCallbacks cancels the
            // report, so only views that last at least that long are reported.
            ThreadPool.handler.postDelayed(reportRunnable, 5 * 1000L)
            if (NetworkStateUtils.getNetworkType(context) != NetworkType.NETWORK_WIFI) {
                isCheckNet = false
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.video_item_view_layout

    /**
     * Rebinding resets the volume icon to INVISIBLE. Only play makes it visible again for the row
     * that is playing.
     */
    override fun bindViewHolder(holder: ViewHolder, position: Int) {
        val videoInfo = dataEntity.feedVideoInfo

        val coverUrl = videoInfo?.contentCover
        val imageView = holder.itemView.findViewById<View>(R.id.videoBg)
        loadImage(coverUrl, imageView)

        // A missing cached value counts as a light background. Container and title colours are
        // chosen from this flag.
        val darkBackground = getCachedValue(TopicFeedsFragment.getBkgDarkKey()) as Boolean? ?: false

        holder.itemView.findViewById<View>(R.id.container_view).backgroundColorResource = if (darkBackground) R.color.C3_08alpha else R.color.C3

        val title = holder.itemView.findViewById<TextView>(R.id.title)

        title.text = videoInfo?.title ?: ""

        title.textColorResource = if (darkBackground) R.color.C3 else R.color.C7

        // A null video info or a duration of 0 or less hides the duration label but keeps its
        // space, because it uses INVISIBLE rather than GONE.
        val vs = videoInfo?.videoSec ?: 0L
        if (vs <= 0L) {
            holder.itemView.findViewById<OutlineTextView>(R.id.durationTimeText).visibility = View.INVISIBLE
        } else {
            holder.itemView.findViewById<OutlineTextView>(R.id.durationTimeText).visibility = View.VISIBLE
            holder.itemView.findViewById<OutlineTextView>(R.id.durationTimeText).text = DurationFormatter.formatSeconds(vs.toInt())
        }

        val authorTextView = holder.itemView.findViewById<TextView>(R.id.author)
        val sourceGame = videoInfo?.gameName ?: ""
        val sourceName = videoInfo?.source ?: ""
        bindTitleAndAuthor(authorTextView, sourceGame, sourceName)

        val totalCommentCount = dataEntity.totalCommentCount

        holder.itemView.findViewById<TextView>(R.id.comment_num).setText(NumberFormatter.formatPlayCount(totalCommentCount))
        val commentArea = holder.itemView.findViewById<View>(R.id.commentArea)

        // Zero or negative counts remove the comment area from the layout, although the number
        // text was already set.
        if (totalCommentCount > 0) {
            commentArea.visibility = View.VISIBLE
        } else {
            commentArea.visibility = View.GONE
        }
        val volumeIcon = holder.itemView.findViewById<ImageView>(R.id.volumeIcon)
        volumeIcon.visibility = View.INVISIBLE
        holder.itemView.findViewById<ImageView>(R.id.volumeIcon).setOnClickListener {
            val player = currentPlayer
            // Flips the cached mute flag in place; for example, true becomes false, which unmutes.
            // This needs a BooleanArray cached under "isMute", otherwise the cast throws.
            val muted = !(getCachedValue("isMute") as BooleanArray)[0]
            (getCachedValue("isMute") as BooleanArray)[0] = muted
            // Only reaches a player when the source type's cached player exists. The flag is
            // stored even when it does not.
            player?.run { applyMuteState(holder.itemView, this) }
        }

        holder.itemView.findViewById<View>(R.id.playButtonId).setOnClickListener {
            autoPlayController?.playItem(this, holder.itemView)
        }

        // The auto-play controller finds this item through the tag on the row view.
        holder.itemView.setTag(R.id.list_autoplay, this)

        // Sets the icon to match the stored mute choice even before any player is attached.
        val isPlayMuteModel = (getCachedValue("isMute") as BooleanArray)[0]

        val iconView = holder.itemView.findViewById<ImageView>(R.id.volumeIcon)
        if (isPlayMuteModel) {
            logger.warn("init Volume")
            iconView.setImageResource(CoreR.drawable.icon_volume_close)
        } else {
            iconView.setImageResource(CoreR.drawable.icon_volume_open)
        }
    }

    /**
     * Appends the current position so the target page can resume. For example, "x?a=1" with
     * position 3000 becomes "x?a=1&current_position=3000", and with no player the position is 0.
     */
    override fun onItemClick() {
        val intentString = StringBuilder().apply {
            append(dataEntity.intentString).append("&current_position=")
            append(currentPlayer?.getPlayPostion() ?: 0L)
        }
        val flag = openIntent(intentString.toString())

        // When openIntent reports failure, the code builds a detail URI from the strategy, the
        // shared net-check flag and the content id, which falls back to "".
        if (!flag) {
            val uri = Uri.Builder()
                    .scheme(context.resources.getString(CoreR.string.app_page_scheme))
                    .authority("feeds_video_detail")
                    .appendQueryParameter("strategy", dataEntity.strategy.toString())
                    .appendQueryParameter("detail_checknet", isCheckNet.toString())
                    .appendQueryParameter("from", "feed_list")
                    .appendQueryParameter("content_id", dataEntity.baseFeedsInfo?.contentId?:"")
                    .build()
            UriNavigator.navigate(context, uri)
        }
        // The click is reported on both branches.
        reportClick()
    }

    /**
     * Any other controller type is ignored silently.
     */
    override fun setAutoPlayController(autoPlayController: AutoPlayBaseController) {
        if (autoPlayController is AutoPlayRecyclerViewController) {
            this.autoPlayController = autoPlayController
        }
    }

    override fun play(target: View) {
        logger.debug("play:$target")
        // Exposure is reported on every play call, even when no player is cached and nothing
        // plays.
        FeedsReportHelper.reportVideoExposure(dataEntity.baseFeedsInfo.contentId ?: "", dataEntity.baseFeedsInfo.contentType)
        val player = currentPlayer
        if (player != null) {
            val volumeIcon = target.findViewById<ImageView>(R.id.volumeIcon)
            volumeIcon.visibility = View.VISIBLE
            // Releases both cached players before attaching, so whichever row last used either
            // player stops first.
            stopAllPlayers()
            player.attachView(context as? Activity, target.findViewById<ViewGroup>(R.id.playStubArea))
            // A null or empty URL returns after attaching, leaving the player attached but not
            // started.
            val videoUrl = dataEntity.feedVideoInfo?.videoUrl ?: return
            if (TextUtils.isEmpty(videoUrl)) {
                return
            }

            // Resumes from the position that stop last saved; an item that never played uses the
            // entity's initial value.
            player.seekTo(dataEntity.playPosition)
            player.setVideoPlayerListener(qtVideoPlayListener)
            // Must be set before the start calls so that the first onVideoStart for this play is
            // counted.
            playing = true
            player.setOptions(getVideoReportProperties(videoUrl, dataEntity.feedVideoInfo?.gameName ?: ""))
            val videoSourceType = dataEntity.feedVideoInfo?.videoSourceType
            if (VideoFeedsEntity.VIDEO_SOURCE_TVK == videoSourceType) {
                player.startPlay(context as? Activity, "",
                        VideoPlayerInfo(videoUrl).apply {
                            videoCover = dataEntity.feedVideoInfo?.contentCover ?: ""
                        }, VideoType2.VIDEO_TYPE_VOD, HashMap<String, Any>())

                player.setVideoUrl(dataEntity.feedVideoInfo?.contentCover ?: "")

                player.setLooping(true)
                applyMuteState(target, player)
            } else if (VideoFeedsEntity.VIDEO_SOURCE_GOUHUO == videoSourceType) {
                // Resolves the URL asynchronously. When the resolved URL is empty, the original
                // videoUrl is played as a plain URL stream, whatever the success flag says.
                QueryGouhuoVideoUrlProtocol.fetchVideoUrl(videoUrl, object : FeedCallback {
                    override fun onResult(success: Boolean, targetUrl: String) {
                        playUrl(player, if (TextUtils.isEmpty(targetUrl)) {
                            videoUrl
                        } else {
                            targetUrl
                        }, target)
                    }
                })
            } else {
                // Every other source type, including null, plays videoUrl as a URL stream.
                playUrl(player, videoUrl, target)
            }
        }
    }

    /**
     * Saves the position, rewinds, detaches the listener, releases the player and clears the stub
     * area. The pending report is cancelled even when no player exists.
     */
    override fun stop(target: View) {
        logger.debug("stop:$target")
        val player = currentPlayer
        if (player != null) {
            val volumeIcon = target.findViewById<ImageView>(R.id.volumeIcon)
            volumeIcon.visibility = View.INVISIBLE
            dataEntity.playPosition = player.getPlayPostion()
            // Rewinds both the item player and the player service only after the position has been
            // saved to the entity.
            player.seekTo(0)
            ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java).seekTo(0)
            player.setVideoPlayerListener(null)
            player.release()
            val viewGroup = target.findViewById<ViewGroup>(R.id.playStubArea)
            viewGroup.removeAllViews()
        }
        ThreadPool.handler.removeCallbacks(reportRunnable)
    }

    /**
     * Builds its properties from getReportProperties and sends them through the report service
     * using the application context.
     */
    private fun reportViewing() {
        val pro = getReportProperties()
        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        reportService.traceEvent(ContextHolder.getApplicationContext(), "01003009", pro)
        logger.info("reportViewing")
    }

    /**
     * Keeps the icon and the player's mute state in step with the cached flag. It is called after
     * every start and after each volume tap.
     */
    fun applyMuteState(target: View, player: VideoPlayerApi) {
        val isPlayMuteModel = (getCachedValue("isMute") as BooleanArray)[0]

        val iconView = target.findViewById<ImageView>(R.id.volumeIcon)
        if (isPlayMuteModel) {
            logger.warn("init Volume")
            iconView.setImageResource(CoreR.drawable.icon_volume_close)
        } else {
            iconView.setImageResource(CoreR.drawable.icon_volume_open)
        }
        player.setMuted(isPlayMuteModel)
    }

    /**
     * Wraps the URL as the only stream of a VideoPlayerInfo, adds the entity cover, then enables
     * looping and applies the mute state, as the direct-play branch does.
     */
    private fun playUrl(player: VideoPlayerApi, targetUrl: String, target: View) {
        player.startPlay(context as? Activity, "",
                VideoPlayerInfo(arrayListOf<VideoStreamInfo>().apply {
                    add(VideoStreamInfo().apply {
                        url = targetUrl
                        definition = "1"
                        // Falls back to an empty name when the service or its presenter is
                        // missing.
                        definitionName = ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.getChatRoomPresenter()?.resolveString(1) ?: ""
                    })
                }).apply { videoCover = dataEntity.feedVideoInfo?.contentCover ?: "" }, VideoType2.VIDEO_TYPE_URL, HashMap<String, Any>())
        player.setLooping(true)
        applyMuteState(target, player)
    }

    /**
     * Each player is released and then stopped, and a player that is not cached is skipped.
     */
    private fun stopAllPlayers() {
        (getCachedValue("TVKVideoPlayer") as VideoPlayerApi?)?.apply {
            release2()
            stop()
        }
        (getCachedValue("QTVideoPlayer") as VideoPlayerApi?)?.apply {
            release2()
            stop()
        }
    }

    /**
     * Recomputed on every access from the current source type. The gouhuo type, unknown types and
     * a null type all map to the "QTVideoPlayer" entry.
     */
    private val currentPlayer: VideoPlayerApi?
        get() = when (dataEntity.feedVideoInfo?.videoSourceType ?: "") {
            VideoFeedsEntity.VIDEO_SOURCE_TVK ->
                getCachedValue("TVKVideoPlayer") as VideoPlayerApi?
            VideoFeedsEntity.VIDEO_SOURCE_GOUHUO ->
                getCachedValue("QTVideoPlayer") as VideoPlayerApi?
            else ->
                getCachedValue("QTVideoPlayer") as VideoPlayerApi?
        }
}

/*
 * Plays a feed item's video inline inside a list row. bind stores the item and video. play creates
 * a player through momentContext, attaches it to the container and starts it from the saved
 * position. stop saves the position, stops the player and detaches its view. momentContext holds
 * the id of the item that is playing, which ties play to stop: play records this item's iid, and
 * stop acts only while that id still matches. setControlsVisible switches the row between its idle
 * look and its playing look.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.videoreport.NetType
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.privaza.framework.common.volume.VolumeManager
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.Video
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.player.InteractivePlayer as IPlayerController
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.PlayerCallback as PlayerEventListener
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.playPostion
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.jetbrains.anko.backgroundColor

class ContentVideoView3(val context: Context, val videoView: ViewGroup, private val momentContext: MomentContext) : AutoPlayFeedSection() {

    /**
     * The player attaches its view here; stop empties this container and clears its background.
     */
    private val container: ViewGroup = videoView.findViewById<FrameLayout>(MomentViewIds.content_video_container)
    private var feedBean: FeedVideoBean? = null
    private var video: Video? = null
    var player: VideoPlayerApi? = null
        private set
    /**
     * Saved by stop and passed to seekTo by the next play. bind resets it to 0, so a reused row
     * does not resume another item's position.
     */
    private var savedPosition: Long = 0
    /**
     * Kept so a later call to animateTitle can cancel a title slide that is still waiting or
     * running.
     */
    private var titleAnimator: ObjectAnimator? = null
    /**
     * Set through setAutoPlayController. Until it is set, taps on the start button do nothing.
     */
    var controller: AutoPlayRecyclerViewController? = null
        private set

    val currentPosition: Long
        get() = player?.playPostion ?: 0

    // Mute button tag: 1 = muted, 0 = sound on
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            // A null tag takes the same path as tag 0: the close icon is shown, the tag becomes 1
            // and volume is enabled. Tag 1 goes the other way, to the open icon, tag 0 and volume
            // disabled.
            MomentViewIds.content_video_mute -> {
                val imageView = view as ImageView
                if (imageView.tag != null) {
                    if (imageView.tag as Int != 0) {
                        imageView.setImageResource(MomentDrawableIds.icon_mute_open)
                        imageView.tag = 0
                        VolumeManager.setVolumeEnabled(context, false)
                    } else {
                        imageView.setImageResource(MomentDrawableIds.icon_mute_close)
                        imageView.tag = 1
                        VolumeManager.setVolumeEnabled(context, true)
                    }
                } else {
                    imageView.setImageResource(MomentDrawableIds.icon_mute_close)
                    imageView.tag = 1
                    VolumeManager.setVolumeEnabled(context, true)
                }
                // The player's mute state follows the tag as it now stands, so the player is muted
                // only when the tag ended as 1.
                player?.setMuted(imageView.tag == 1)
            }
            MomentViewIds.content_video_start -> {
                // Inside this lambda, this is the section itself, so the controller receives this
                // section together with its root view.
                this@ContentVideoView3.controller?.play(this, videoView)
            }
        }
    }

    init {
        // Both buttons share one listener, which tells them apart by view id.
        videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).setOnClickListener(clickListener)
        videoView.findViewById<ImageView>(MomentViewIds.content_video_start).setOnClickListener(clickListener)
    }

    /**
     * Call this for each item before play; it also resets the saved position.
     */
    fun bind(feedBean: FeedVideoBean, video: Video?) {
        this.feedBean = feedBean
        this.video = video
        this.savedPosition = 0
    }

    /**
     * Returns without touching the controls if there is no youtube_id or if autoplay is off for
     * the current network. Otherwise it switches to the playing look before it creates the player.
     */
    override fun play(view: View) {
        val video = video
        if (TextUtils.isEmpty(video?.youtube_id)) {
            return
        }
        if (!isAutoPlayEnabled(context)) return
        setControlsVisible(false)
        momentContext.setPlayingIid(feedBean?.iid)

        // The player is created from third_id, while youtube_id goes into VideoPlayerInfo. A null
        // third_id becomes an empty string.
        val realVideoId = (video?.third_id ?: "")
        player = momentContext.createPlayer(PlayerType2.YOUTUBE, realVideoId)
        val player = player
        // If no player comes back, the idle controls are restored and the playing id is cleared,
        // so a later stop on this row does nothing.
        if (player == null) {
            ToastUtils.showToast(AppUtils.getString(MomentResourceIds.player_not_available))
            setControlsVisible(true)
            momentContext.setPlayingIid(null)
            return
        }

        // The player from createPlayer is also used through the interactive interface, only to set
        // the duration taken from the video.
        val interactivePlayer = player as IPlayerController
        interactivePlayer.setDuration(video!!.duration.toLong())
        player.stop()
        player.attachView(context as? Activity, container)

        val videoId = video.youtube_id!!
        val videoFrom = PlayFrom.moment_list
        val videoInfo = VideoPlayerInfo()
        videoInfo.videoId = videoId
        // The cover URL gets an https prefix when it has no scheme.
        videoInfo.videoCover = normalizeUrl(video.imgurl)
        player.startPlay(context as? Activity, "", videoInfo, VideoType2.VIDEO_TYPE_VOD, null)
        player.setOptions(VideoReportUtils.buildPlayProperties(videoId, videoFrom, feedBean?.game_id.toString()))
        val mute = videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
        // The mute tag was set just above by setControlsVisible(false) from VolumeManager, so
        // playback starts in step with the shown icon.
        player.setMuted(mute.tag == 1)
        // When playback completes, the listener seeks to 0, applies the mute tag again and turns
        // looping off. play itself turns looping on further down.
        player.addEventListener(object: PlayerCallbackAdapter() {
            override fun onPlayComplete(e: PlayerEvent?) {
                val player = this@ContentVideoView3.player
                player?.seekTo(0L)
                val mute = this@ContentVideoView3.videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
                this@ContentVideoView3.player?.setMuted(mute.tag == 1)
                this@ContentVideoView3.player?.setLooping(false)
            }

            override fun onPlayError(e: PlayerEvent?) {
            }
        })
        // Resumes from the position saved by the last stop, or from 0 after bind.
        player.seekTo(this.savedPosition)
        player.setLooping(true)
        // Sends an exposure event with the game id, iid and report scene. A null value becomes the
        // text "null".
        ExposeReporter.reportEventDetail("02002022", feedBean?.game_id.toString(), feedBean?.iid.toString(), momentContext.getReportScene().toString())
    }

    override fun setAutoPlayController(controller: AutoPlayBaseController) {
        this.controller = controller as AutoPlayRecyclerViewController
    }

    /**
     * On wifi, a user with no stored value for the key AutoPlayInWifi_ plus their user id gets the
     * default, true. Mobile data reads its own key. No network returns false, and any other
     * network type returns true.
     */
    private fun isAutoPlayEnabled(context: Context): Boolean {

        if (VideoReportUtils.getNetType(context) === NetType.wifi_net) {
            return MMKV.defaultMMKV().decodeBool("AutoPlayInWifi_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId, true)

        } else if (VideoReportUtils.getNetType(context) === NetType.data_net) {
            return MMKV.defaultMMKV().decodeBool("AutoPlayInMobile_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId, true)

        } else if (VideoReportUtils.getNetType(context) === NetType.no_net) {
            //not play video when no network
            return false

        }
        return true
    }

    override fun stop(view: View) {
        // Only the row whose iid matches the stored playing id tears down. Stopping any other row
        // leaves the running player alone.
        if (player != null && feedBean?.iid == momentContext.getPlayingIid()) {
            setControlsVisible(true)
            momentContext.setPlayingIid(null)
            try {
                // The position is read before stop so the next play can resume from it.
                savedPosition = player?.playPostion ?: 0
                player?.stop()
                player?.setVideoPlayerListener(null as PlayerEventListener?)
                // Removes the player's view so the cover and controls show again.
                container.removeAllViews()
                container.backgroundColor = 0
            } catch (e: Exception) {
                FrameLogger.error("ContentVideoView stop error")
            }

        }
    }


    /**
     * true is the idle look: start button and cover visible, mute button hidden. false is the
     * playing look: the reverse. In the playing look the mute icon and tag come from VolumeManager
     * (enabled gives the close icon and tag 1), and the title is set to slide away.
     */
    private fun setControlsVisible(playEnabled: Boolean) {
        val start = videoView.findViewById<ImageView>(MomentViewIds.content_video_start)
        start.visibility = if (playEnabled) View.VISIBLE else View.GONE

        val mute = videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
        mute.visibility = if (playEnabled) View.GONE else View.VISIBLE

        val thumbnail = videoView.findViewById<ImageView>(MomentViewIds.content_video_cover)
        thumbnail.visibility = if (playEnabled) View.VISIBLE else View.GONE

        if (!playEnabled) {
            val isVolumeEnabled = VolumeManager.isVolumeEnabled(context, "", true)
            val muteImageView = videoView.findViewById<ImageView>(MomentViewIds.content_video_mute)
            muteImageView.setImageResource(if (isVolumeEnabled)
                MomentDrawableIds.icon_mute_close
            else
                MomentDrawableIds.icon_mute_open)
            videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).tag = if (isVolumeEnabled) 1 else 0
            val titleView = videoView.findViewById<TextView>(MomentViewIds.content_video_title)
            animateTitle(titleView, true)
        } else {
            val titleView = videoView.findViewById<TextView>(MomentViewIds.content_video_title)
            animateTitle(titleView, false)
        }
    }

    /**
     * When enabled, any earlier slide is cancelled and the title is reset, then after 3000 ms it
     * slides up by its own height over 300 ms. A view not yet laid out has height 0 and does not
     * move. When disabled, the slide is cancelled and the title put back in place.
     */
    private fun animateTitle(view: View, enabled: Boolean) {
        if (enabled) {
            titleAnimator?.cancel()
            view.translationY = 0f
            view.visibility = View.VISIBLE
            val animator = ObjectAnimator.ofFloat(view, "translationY", -view.height.toFloat())
            animator.duration = 300
            animator.startDelay = 3000
            animator.start()
            titleAnimator = animator
        } else {
            titleAnimator?.cancel()
            view.translationY = 0f
        }
    }

    private fun normalizeUrl(url: String?): String? {
        if (!TextUtils.isEmpty(url)) {
            if (!(url!!.startsWith("http://") || url.startsWith("https://"))) {
                return "https://$url"
            }
        }
        return url
    }
}

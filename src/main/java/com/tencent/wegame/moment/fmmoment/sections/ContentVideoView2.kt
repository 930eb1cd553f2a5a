/*
 * Plays a moment's video inline inside a feed card, driven by an auto-play controller. bind stores
 * the feed and video and resets the resume position; play creates a player through the
 * MomentContext, attaches it to the container and starts from that position; stop saves the
 * position and tears the player view down. The mute ImageView's tag (0 or 1) holds the volume
 * state that the click handler, updateControls and the player setup all read. MomentContext's
 * playing iid records which feed is playing, and stop acts only when it matches this section's
 * feed.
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
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.privaza.framework.common.volume.VolumeManager
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.wegame.framework.moment.log.FrameLogger
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.buildVideoSource
import com.tencent.wegame.moment.fmmoment.helper.ensureHttpPrefix
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.Video
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.playPostion
import org.jetbrains.anko.backgroundColor

class ContentVideoView2(val context: Context, val videoView: ViewGroup, private val momentContext: MomentContext) : AutoPlayFeedSection() {
    /**
     * Holds the player's view while playing; emptied again by stop.
     */
    private val contentContainer: ViewGroup

    var player: VideoPlayerApi? = null
        private set

    private var feedBean: FeedVideoBean? = null
    private var video: Video? = null
    /**
     * Resume offset: saved by stop, reset to 0 by bind, and passed to seekTo in play.
     */
    private var playPosition: Long = 0
    var autoPlayController: AutoPlayRecyclerViewController? = null
        private set
    /**
     * Kept so that a later show or hide can cancel a pending title slide.
     */
    private var animator: ObjectAnimator? = null

    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            MomentViewIds.content_video_mute -> {
                val mute = v as ImageView
                // A null or 0 tag flips to 1 with volume enabled; a 1 flips to 0 with volume
                // disabled. A click before any play sees a null tag and so goes to the else
                // branch.
                if (mute.tag != null && mute.tag as Int != 0) {
                    mute.setImageResource(MomentDrawableIds.icon_mute_open)
                    mute.tag = 0
                    VolumeManager.setVolumeEnabled(context, false)
                } else {
                    mute.setImageResource(MomentDrawableIds.icon_mute_close)
                    mute.tag = 1
                    VolumeManager.setVolumeEnabled(context, true)
                }
                if (player != null) {
                    player!!.setMuted(mute.tag == 1)
                }
            }
            // Playback is started through the controller with this section and the card view; the
            // click does nothing until setAutoPlayController has run.
            MomentViewIds.content_video_start -> if (autoPlayController != null) {
                autoPlayController!!.play(this, videoView)
            }
        }
    }

    init {
        // videoView must contain these ids, or these lookups fail when the listeners are set.
        contentContainer = videoView.findViewById<FrameLayout>(MomentViewIds.content_video_container)
        videoView.findViewById<ImageView>(MomentViewIds.content_video_mute).setOnClickListener(clickListener)
        videoView.findViewById<ImageView>(MomentViewIds.content_video_start).setOnClickListener(clickListener)
    }

    fun bind(feedBean: FeedVideoBean, video: Video?) {
        this.feedBean = feedBean
        this.video = video
        // Reset so that a card reused for another feed does not resume the previous video's
        // offset.
        playPosition = 0
    }

    val currentPlayPosition: Long
        get() = player?.playPostion ?: 0L

    override fun play(container: View) {
        // With neither a third id nor a player url there is nothing to play, so the controls are
        // left unchanged.
        if (TextUtils.isEmpty(video?.third_id) && TextUtils.isEmpty(video?.player_url)) {
            return
        }

        updateControls(false)

        // Recorded before starting so that stop can recognise this feed as the playing one.
        momentContext.setPlayingIid(feedBean?.iid)
        val (videoType, videoPlayerInfo) = buildVideoSource(video?.source, video?.third_id, video?.player_url)
        val thirdId = video?.third_id ?: ""
        player = momentContext.createPlayer(PlayerType2.TVK, thirdId)
        // Halts anything the returned player may already be playing before it is attached here.
        player?.stop()
        // attachView and startPlay get the context only when it is an Activity, otherwise null.
        player?.attachView(if (context is Activity) context else null, contentContainer)
        videoPlayerInfo.videoCover = ensureHttpPrefix(video?.imgurl)
        player?.startPlay(if (context is Activity) context else null, "", videoPlayerInfo, videoType, null)
        player?.setOptions(VideoReportUtils.buildPlayProperties(thirdId,
                PlayFrom.moment_list, feedBean?.game_id.toString()))
        // Reads the tag that updateControls(false) set a few lines above.
        player?.setMuted((videoView.findViewById<View>(MomentViewIds.content_video_mute) as ImageView).tag == 1)
        player?.setVideoPlayerListener(object : PlayerCallbackAdapter() {
            override fun onCompletion(event: PlayerEvent?) {
                // At the end of the video the player rewinds to 0 and looping is turned off.
                player?.seekTo(0)
                player?.setMuted((videoView.findViewById<View>(MomentViewIds.content_video_mute) as ImageView).tag == 1)
                player?.setLooping(false)
            }

            override fun onError(event: PlayerEvent?) {

            }
        })
        // Resumes from the saved offset; for example, a stop at 12000 followed by play starts at
        // 12000, unless bind has reset it to 0.
        player?.seekTo(playPosition)
        player?.setLooping(true)

        ExposeReporter.reportEventDetail("02002022", feedBean?.game_id.toString(), feedBean?.iid.toString(), momentContext.getReportScene().toString())
    }

    override fun stop(container: View) {
        if (player != null) {
            // Only the section whose feed is the playing one tears down; if the ids differ, the
            // player and the controls are left untouched.
            if (feedBean?.iid == momentContext.getPlayingIid()) {
                updateControls(true)

                momentContext.setPlayingIid(null)

                try {
                    // The offset is read before stop so that the next play can resume from it.
                    playPosition = if (player == null) 0 else player!!.playPostion
                    player?.stop()
                    player?.setVideoPlayerListener(null)
                    contentContainer.removeAllViews()
                    contentContainer.backgroundColor = 0
                } catch (e: Exception) {
                    FrameLogger.error("ContentVideoView stop error")
                }
            }
        }
    }

    override fun setAutoPlayController(controller: AutoPlayBaseController) {
        // Throws ClassCastException for any other controller type.
        this.autoPlayController = controller as AutoPlayRecyclerViewController
    }

    /**
     * The stopped state shows the start button and the cover and hides mute; the playing state
     * does the opposite and refreshes the mute icon and tag from VolumeManager.
     */
    private fun updateControls(isStopped: Boolean) {
        val play = videoView.findViewById<View>(MomentViewIds.content_video_start) as ImageView
        play.visibility = if (isStopped) View.VISIBLE else View.GONE

        val mute = videoView.findViewById<View>(MomentViewIds.content_video_mute) as ImageView
        mute.visibility = if (isStopped) View.GONE else View.VISIBLE

        val cover = videoView.findViewById<View>(MomentViewIds.content_video_cover) as ImageView
        cover.visibility = if (isStopped) View.VISIBLE else View.GONE

        if (!isStopped) {
            // Defaults to true, which gives tag 1 and icon_mute_close.
            val enabled = VolumeManager.isVolumeEnabled(context, defaultValue = true)
            (videoView.findViewById<View>(MomentViewIds.content_video_mute) as ImageView)
                    .setImageResource(if (enabled) MomentDrawableIds.icon_mute_close
                    else MomentDrawableIds.icon_mute_open)
            (videoView.findViewById<View>(MomentViewIds.content_video_mute) as ImageView)
                    .tag = if (enabled) 1 else 0
            val title = videoView.findViewById<View>(MomentViewIds.content_video_title) as TextView
            animateTitle(title, true)
        } else {
            val title = videoView.findViewById<View>(MomentViewIds.content_video_title) as TextView
            animateTitle(title, false)
        }
    }

    private fun animateTitle(title: View, show: Boolean) {
        if (show) {
            if (animator != null) {
                animator!!.cancel()
            }
            title.translationY = 0f
            title.visibility = View.VISIBLE
            // After a 3000 ms delay the title slides up by its own height over 300 ms; for
            // example, a height of 48 px ends at -48. Hiding cancels the animation and puts the
            // title back at 0 at once.
            animator = ObjectAnimator.ofFloat(title, "translationY", (-title.height).toFloat())
            animator!!.duration = 300
            animator!!.startDelay = 3000
            animator!!.start()
        } else {
            if (animator != null) {
                animator!!.cancel()
            }
            title.translationY = 0f
        }
    }
}

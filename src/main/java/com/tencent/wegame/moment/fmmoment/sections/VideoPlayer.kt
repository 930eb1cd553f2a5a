package com.tencent.wegame.moment.fmmoment.sections

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.buildVideoSource
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.Ugc
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.playPostion

/**
 * The inline player of a UGC feed's video section: the list's auto-play plays the bound video
 * (its url, on the list's cloud player) in the section's video container and stops it, keeping
 * where it had reached for the next play and for the short-video list the section opens.
 */
internal class VideoPlayer(val context: Context, private val videoView: ViewGroup, private val momentContext: MomentContext) : AutoPlayFeedSection() {

    private val container: ViewGroup = videoView.findViewById(MomentViewIds.content_video_container)
    private var feed: FeedUgcBean? = null
    private var video: Ugc? = null
    private var player: VideoPlayerApi? = null
    private var position: Long = 0

    fun currentPosition(): Long = player?.playPostion ?: position

    fun bindVideo(feed: FeedUgcBean, video: Ugc?) {
        this.feed = feed
        this.video = video
        position = 0
    }

    override fun play(view: View) {
        val url = video?.video_url
        if (TextUtils.isEmpty(url)) return
        momentContext.setPlayingIid(feed?.iid)
        MomentUtils.playingIid = feed?.iid
        val (videoType, info) = buildVideoSource("tencentcloud", video?.vid, url)
        info.videoCover = video?.img_url
        player = momentContext.createPlayer(PlayerType2.TXCLOUD, video?.vid ?: "")
        player?.attachView(context as? Activity, container)
        player?.startPlay(context as? Activity, "", info, videoType, null)
        player?.seekTo(position)
        videoView.findViewById<View>(MomentViewIds.content_video_cover).visibility = View.GONE
    }

    override fun stop(view: View) {
        if (player == null || feed?.iid != momentContext.getPlayingIid()) return
        position = currentPosition()
        player?.stop()
        player = null
        container.removeAllViews()
        momentContext.setPlayingIid(null)
        MomentUtils.playingIid = null
        videoView.findViewById<View>(MomentViewIds.content_video_cover).visibility = View.VISIBLE
    }
}

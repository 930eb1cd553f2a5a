/*
 * Shows a forwarded video moment inside a feed item and can play it inline. bindFeed reads the
 * feed's JSON payload as a UGC, TVK or youtube-source form and builds a VideoUIInfo, which it
 * stores in videoInfo. bindVideoInfo then fills in the title, description, player size and cover,
 * and startPlayback is called when Wi-Fi is connected. Players come from the
 * WGVideoPlayerServiceProtocol service through setupPlayer. startPlayback swaps in a new player
 * and shows the player frame and mute button, while pause releases the player and brings back the
 * play button. The playing flag governs resume, pause and repeated starts.
 */
package com.tencent.wegame.moment.fmmoment

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.viewcontroller.ViewController
import app.service.ServiceManager
import com.tencent.wegame.core.mute.MuteManager
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.device.TimeFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.buildVideoSource
import com.tencent.wegame.moment.fmmoment.helper.ensureHttpPrefix
import com.tencent.wegame.moment.fmmoment.helper.getPlayerType
import com.tencent.wegame.moment.fmmoment.helper.resizeImageUrl
import com.tencent.wegame.moment.fmmoment.models.UgcForm
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.models.formData
import com.tencent.wegame.moment.fmmoment.VideoDetailController.VideoUIInfo
import com.tencent.privaza.moment.models.FeedData
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoHelper
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.privaza.moment.models.MomentType
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.player.InteractivePlayer
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.TouchInterceptor
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import java.util.ArrayList
import java.util.HashMap

/**
 * 富媒体视频信息 fragment
 */
class ForwardVideoFragment : ViewController() {
    /**
     * True from the end of startPlayback until pause clears it. onResume resumes the player only
     * while it is set, and startPlayback returns early while it is set.
     */
    private var playing = false
    /**
     * Offset handed to seekTo right after each startPlay. It changes only through setPlayPosition,
     * never from playback progress.
     */
    private var playPosition: Long = 0
    /**
     * Feed item id used in the moment detail link and in ShortVideoListActivity.launch. bindFeed
     * stores "0" when the feed carries none.
     */
    private var iid: String? = null

    /**
     * Set by each bind*Feed method before bindVideoInfo. startPlayback and both launch paths do
     * nothing while it is null.
     */
    private var videoInfo: VideoUIInfo? = null
    /**
     * Replaced on every setupPlayer call after the previous player is released. It is null when
     * the player service is unavailable, so every use goes through a safe call.
     */
    private var playerController: VideoPlayerApi? = null

    /**
     * Stays -1 until bindFeed accepts a feed.
     */
    private var gameId: Long = -1

    /**
     * Shared by the player frame and the mute icon, and dispatches on the clicked view's id.
     */
    private val playerClickListener = View.OnClickListener { view ->
        val id = view.id
        // Opens the short video list at the player's current position, or at 0 when there is no
        // player.
        if (id == MomentViewIds.fl_video_play_part) {
            if (videoInfo != null && context != null) {
                ShortVideoListActivity.launch(
                    context, iid
                        ?: "", gameId, playerController?.getPlayPostion() ?: 0L
                )
            }
        } else if (id == MomentViewIds.iv_video_mute) {
            // While mute is forced, the toggle is ignored, so the icon and the player stay muted.
            if (MuteManager.isForceMuted()) {
                return@OnClickListener
            }
            // The mute icon's tag holds the state: null or 0 means unmuted and 1 means muted. For
            // example, a tap with tag 0 shows icon_mute_close, stores 1, and the setMuted call
            // below receives true.
            if (contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)
                    .tag == null || contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)
                    .tag as Int == 0
            ) {
                contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)
                    .setImageResource(MomentDrawableIds.icon_mute_close)
                contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag = 1
            } else {
                contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)
                    .setImageResource(MomentDrawableIds.icon_mute_open)
                contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag = 0
            }
            //update player's mute status
            playerController?.setMuted(contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag == 1)
        }
    }

    /**
     * Passed to PlayerConfig so the player loads its images through ImageLoader. A null view, a
     * missing context or a blank url is skipped.
     */
    private val imageLoadCallback = PlayerConfig.ImageLoadCallback { view, url ->
        if (view != null && context != null) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getLoader(context).asDrawable(url).into(view)
            }
        }
    }

    init {
        // Title-hiding runnable; it is constructed but never posted.
        Runnable {
            if (contentView != null) {
                if (contentView.findViewById<TextView>(MomentViewIds.tv_video_title).visibility == View.VISIBLE) {
                    contentView.findViewById<TextView>(MomentViewIds.tv_video_title).visibility = View.GONE
                }
            }
        }
    }

    /**
     * A tap anywhere on the content opens the moment detail page through OpenSDK, using the
     * app_page_scheme string plus "://moment_detail?iid=" and the iid. Nothing happens while iid
     * is empty or there is no context.
     */
    private fun registerCallbacks() {
        if (contentView != null) {
            contentView.setOnClickListener { view: View? ->
                if (TextUtils.isEmpty(iid) || context == null) {
                    return@setOnClickListener
                }

                // The handler needs the context to be an Activity, because the cast below fails
                // otherwise.
                val sdk: OpenSDK = OpenSDK.peekInstance()
                sdk.handle(
                    (context as Activity),
                    context.resources.getString(MomentResourceIds.app_page_scheme) + "://moment_detail?iid=" + iid
                )
            }
        }
        // The play button starts inline playback through startPlayback().
        contentView.findViewById<ImageView?>(MomentViewIds.iv_play)?.setOnClickListener { v: View? -> startPlayback() }
        // The player frame and the mute icon share playerClickListener. The content-wide listener
        // set above handles taps on everything else.
        contentView.findViewById<FrameLayout?>(MomentViewIds.fl_video_play_part)?.setOnClickListener(playerClickListener)
        contentView.findViewById<ImageView?>(MomentViewIds.iv_video_mute)?.setOnClickListener(playerClickListener)
    }

    /**
     * Inflates the layout, wires the listeners, and hides the player frame and mute icon until
     * startPlayback shows them.
     */
    override fun onContextAttached() {
        super.onContextAttached()
        inflateContent(LayoutRes.item_moment_forward_video)

        registerCallbacks()
        contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part).visibility = View.GONE
        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).visibility = View.GONE
    }

    /**
     * Releases with release2 and then release, the same order setupPlayer and pause use.
     */
    override fun onDestroy() {
        playerController?.release2()
        playerController?.release()
        super.onDestroy()
    }

    /**
     * Sets only the mute icon's image from the forced-mute state. startPlayback calls it last,
     * after it has set the matching tag.
     */
    private fun create() {
        if (MuteManager.isForceMuted()) {
            contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)
                .setImageResource(MomentDrawableIds.icon_mute_close)
        } else {
            contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute)
                .setImageResource(MomentDrawableIds.icon_mute_open)
        }
    }

    /**
     * Resets the player but leaves playing as it is, so onResume can call the player's onResume
     * afterwards.
     */
    override fun onPause() {
        super.onPause()
        playerController?.reset()
    }

    override fun onResume() {
        super.onResume()
        if (playing) {
            playerController?.onResume()
        }

        MuteManager.register(object : MuteManager.Listener {})
    }

    /**
     * Starts inline playback. It does nothing when already playing or when there is neither a
     * url nor a vid to play. It builds a fresh player, which replaces the one created during
     * binding.
     */
    private fun startPlayback() {
        if (playing) {
            return
        }
        // Playback needs a url or a vid. The youtube and TVK paths supply one through setVideoUrl
        // or the vid argument.
        if (videoInfo == null || (videoInfo!!.url == null && videoInfo!!.vid == null)) {
            return
        }
        // Bound UGC feeds set hasVideo, so they get IJK. Other feeds get the type chosen by
        // getPlayerType from the source. The vid falls back to "".
        setupPlayer(
            if (videoInfo != null && videoInfo!!.hasVideo) PlayerType2.IJK else getPlayerType(videoInfo?.source),
            videoInfo?.vid ?: ""
        )

        // Swaps the play button for the player frame and the mute icon. pause reverses these three
        // changes.
        contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part).visibility = View.VISIBLE
        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(MomentViewIds.ll_play).visibility = View.GONE
        val info = videoInfo
        if (info != null) {
            // Gives the player the cover url, first prefixed by ensureHttpPrefix and resized with
            // 512, or "" when resizing yields null.
            playerController?.setVideoUrl(resizeImageUrl(ensureHttpPrefix(info.img), 512) ?: "")
            // Direct-url video is played as a single stream with definition "20", the url and the
            // known file size, as VIDEO_TYPE_URL.
            if (info.hasVideo) {
                val streamInfoArrayList = ArrayList<VideoStreamInfo>()
                val streamInfo = VideoStreamInfo(
                    "20",
                    info.url ?: "",
                    ShortVideoHelper.getQualityLabel(20)
                )
                streamInfo.fileSize = info.videoSize.toLong()
                streamInfoArrayList.add(streamInfo)
                if (playerController != null) {
                    val playerInfo = VideoPlayerInfo()
                    playerInfo.videoStreamList = streamInfoArrayList
                    playerController?.startPlay(
                        context as? Activity, "",
                        playerInfo, VideoType2.VIDEO_TYPE_URL,
                        HashMap<String, Any>()
                    )
                }
                playerController?.seekTo(playPosition)
            } else {
                // Otherwise buildVideoSource derives the video type and the player info from
                // source, vid and url.
                val videoSource = buildVideoSource(info.source, info.vid, info.url)
                val videoType = videoSource.videoType
                val playerInfo = videoSource.videoPlayerInfo
                playerController?.startPlay(context as? Activity, "", playerInfo, videoType, null)
                playerController?.seekTo(playPosition)
            }
        }
        // The flag is set only after both start branches have run. Looping and mute are then
        // applied to the new player.
        playing = true
        playerController?.setLooping(true)
        playerController?.setMuted(MuteManager.isForceMuted())
        // Playback starts unmuted unless mute is forced, and the tag is reset to match that state.
        contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).tag = if (MuteManager.isForceMuted()) 1 else 0

        create()
    }

    /**
     * Returns early without a context, which leaves any existing player in place. Otherwise it
     * releases the old player, builds a config with fullscreen on, autostart on, no mini or float
     * buttons and view classes from the service, and asks the service for a player of the given
     * type and id.
     */
    private fun setupPlayer(playerType: PlayerType2, videoId: String) {
        val context = context ?: return

        playerController?.release2()
        playerController?.release()
        // With no service, playerController becomes null, and every later player call is skipped
        // through safe calls.
        val service = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
        playerController = if (service != null) {
            val config = PlayerConfig.defaults()
            config.fullscreenEnabled = true
            config.titleProvider =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getControllerViewClass()
            config.viewClass =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getVodViewClass()
            config.audioViewClass =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getAudioViewClass()
            config.danmakuViewClass =
                ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getDanmakuViewClass()
            config.showMiniButton = false
            config.showFloatButton = false
            config.autoStart = true
            config.hideTitle = false
            config.setImageLoadCallback(imageLoadCallback)
            service.getPlayer(context, config, playerType, videoId)
        } else null
        // When a video ends, pause runs, which releases the player and shows the play button
        // again. Looping set in startPlayback may stop this from firing.
        playerController?.setVideoPlayerListener(object : PlayerCallbackAdapter() {
            override fun onPlayEnd(event: PlayerEvent?) {
                pause()
            }

            override fun onPlayStateChanged(event: PlayerEvent?) {
                super.onPlayStateChanged(event)
            }

            override fun onPlayProgress(event: PlayerEvent?, loadType: Long, videoCurrPos: Long) {
            }
        })

        playerController?.stop()

        // The player view is hosted inside fl_video_play_part, whose visibility startPlayback and
        // pause toggle.
        playerController?.attachView(
            context as? Activity,
            contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part)
        )

        //设置点击回调
        if (playerController is InteractivePlayer) {
            (playerController as InteractivePlayer).notifyListenersVideoInfoReady(
                TouchPlayListener()
            )
        }
    }

    /**
     * Does nothing when there is no player or playback isn't running, so repeated end events
     * release the player only once.
     */
    private fun pause() {
        if (playerController == null || !playing) {
            return
        }
        // The flag is cleared before release, so if release throws, startPlayback() can still start
        // playback again later.
        playing = false
        // Exceptions from releasing the player or from the view updates are swallowed, and the
        // steps after the one that threw are skipped.
        try {
            playerController?.release2()
            playerController?.release()

            contentView.findViewById<FrameLayout>(MomentViewIds.fl_video_play_part).visibility = View.GONE
            contentView.findViewById<ImageView>(MomentViewIds.iv_video_mute).visibility = View.GONE
            contentView.findViewById<LinearLayout>(MomentViewIds.ll_play).visibility = View.VISIBLE
        } catch (ignored: Exception) {
        }
    }

    /**
     * Takes effect at the next startPlayback, through seekTo.
     */
    fun setPlayPosition(playPosition: Long) {
        this.playPosition = playPosition
    }

    /**
     * Returns without binding when the feed or its payload string is null or empty. VIDEO_TVK
     * feeds whose formData is a VideoForm go to bindYoutubeFeed when the source is "youtube" and
     * to bindTvkFeed otherwise. VIDEO_TVK feeds with other formData bind nothing. VIDEO_UGC feeds
     * go to bindUgcFeed, and any other type binds nothing.
     */
    fun bindFeed(data: FeedData?) {
        if (data == null || data.data == null || data.data!!.data == null || data.data!!.data!!.isEmpty()) {
            return
        }
        gameId = if (data.data != null) data.data!!.game_id else 0L
        iid = if (data.data != null && data.data!!.iid != null) data.data!!.iid else "0"
        val tvkVideo: Int = MomentType.VIDEO_TVK.code
        if (data.data != null && tvkVideo == data.data!!.type) {
            val formData = data.data!!.formData
            if (formData is VideoForm) {
                if (!TextUtils.equals(formData.video?.source, "youtube")) {
                    bindTvkFeed(data)
                } else {
                    bindYoutubeFeed(data)
                }
            }
            return
        }

        val ugcVideo: Int = MomentType.VIDEO_UGC.code
        if (data.data != null && ugcVideo == data.data!!.type) {
            bindUgcFeed(data)
            return
        }
    }

    /**
     * Parses the payload string as a UgcForm and fills VideoUIInfo with hasVideo true, the
     * dimensions, duration, file size, vid and video_url. Missing numbers become 0. The form!!
     * below throws if parsing returns null.
     */
    private fun bindUgcFeed(data: FeedData?) {
        val form = JsonUtils
            .fromJson(
                (if (data != null && data.data != null && data.data!!.data != null) data.data!!.data!! else ""),
                UgcForm::class.java
            )
        // Creates an IJK player before videoInfo is set. On Wi-Fi, startPlayback replaces it right
        // away with a new player.
        setupPlayer(
            PlayerType2.IJK,
            form?.video?.vid ?: ""
        )

        val cover = form!!.video?.img_url ?: ""
        val title = form.video?.name
        val desc = form.content ?: ""
        val para = VideoUIInfo(
            cover,
            title,
            desc,
            form,
            if (data != null && data.data != null) data.data!!.great_num else 0,
            if (data != null && data.data != null) data.data!!.comm_num else 0,
            true,
            form.video?.width ?: 0,
            form.video?.height ?: 0,
            form.video?.duration ?: 0,
            form.video?.filesize ?: 0,
            form.video?.vid,
            form.video?.video_url
        )
        videoInfo = para
        bindVideoInfo(data, para)
        // Playback starts by itself only on Wi-Fi. On other networks the play button stays until
        // it is tapped.
        if (NetworkUtils.isWifiConnected(context)) {
            startPlayback()
        }
    }

    /**
     * Parses the payload string as a VideoForm and creates a TVK player keyed by third_id. The
     * VideoUIInfo has hasVideo false and zero size, duration and file size.
     */
    private fun bindTvkFeed(data: FeedData?) {
        if (data == null) {
            return
        }
        val form = JsonUtils
            .fromJson(
                (if (data.data != null && data.data!!.data != null) data.data!!.data!! else ""),
                VideoForm::class.java
            )
        setupPlayer(
            PlayerType2.TVK,
            form?.video?.third_id ?: ""
        )

        val cover = form!!.video?.imgurl ?: ""
        val title = form.video?.title ?: ""
        val desc: CharSequence = form.contentChar ?: ""
        val para = VideoUIInfo(
            cover,
            title,
            desc,
            form,
            if (data.data != null) data.data!!.great_num else 0,
            if (data.data != null) data.data!!.comm_num else 0,
            false,
            0,
            0,
            0,
            0,
            form.video?.third_id,
            form.video?.source,
            form.video?.player_url
        )
        videoInfo = para
        bindVideoInfo(data, para)
        videoInfo?.setVideoUrl("tvk://vod?vid=" + (form.video?.third_id ?: ""))
        if (NetworkUtils.isWifiConnected(context)) {
            startPlayback()
        }
    }

    /**
     * Reuses the already parsed formData instead of parsing the payload again. It returns when the
     * source isn't "youtube". A non-VideoForm leaves form null, so the texts and cover become
     * empty. No player is made here: startPlayback creates one with the type from getPlayerType.
     */
    private fun bindYoutubeFeed(data: FeedData?) {
        if (data == null) {
            return
        }
        val formData = data.data?.formData
        val form: VideoForm?
        if (formData is VideoForm) {
            form = formData
            if (!TextUtils.equals(form.video?.source, "youtube")) {
                return
            }
        } else {
            form = null
        }
        val para = VideoUIInfo(
            form?.video?.imgurl ?: "",
            form?.video?.title ?: "",
            form?.contentChar ?: "",
            form,
            if (data.data != null) data.data!!.great_num else 0,
            if (data.data != null) data.data!!.comm_num else 0,
            false,
            0,
            0,
            0,
            0,
            form?.video?.youtube_id
        )

        videoInfo = para
        bindVideoInfo(data, para)
        // The youtube_id itself serves as the video url, or "" when it is absent.
        videoInfo?.setVideoUrl((form?.video?.youtube_id ?: "").toString())
        if (NetworkUtils.isWifiConnected(context)) {
            startPlayback()
        }
    }

    /**
     * Renders the title and the "nick: description" lines through the face service, sizes the
     * player stub for portrait video, and loads the cover image.
     */
    private fun bindVideoInfo(data: FeedData?, para: VideoUIInfo) {
        var fm: CharSequence? = FeedSpanBuilder.buildContentText(
            para.title, para.videoForm,
            if (data == null) null else data.data
        )
        var realName = ""
        if (fm == null) {
            fm = ""
        }

        var desc = FeedSpanBuilder.buildContentText(
            para.desc, para.videoForm,
            if (data == null) null else data.data
        )

        if (desc == null) {
            desc = ""
        }

        if (data != null && data.owner_info != null && data.owner_info!!.nick != null) {
            realName = data.owner_info!!.nick!!
        }
        // The title is hidden only when both the title text and the owner's nick are empty. A
        // non-empty nick with an empty title still shows an empty title view.
        if (TextUtils.isEmpty(fm) && TextUtils.isEmpty(realName)) {
            contentView.findViewById<TextView?>(MomentViewIds.tv_video_title)?.visibility = View.GONE
        } else {
            // The gray span covers the whole title text.
            val span: Spannable = SpannableString(fm.toString())
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#666666")), 0, fm!!.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val faceService = ServiceManager.getService(FaceServiceProtocol::class.java)
            faceService?.setEmojiText(
                context, contentView.findViewById<TextView>(MomentViewIds.tv_video_title), span
            )
            MomentDetailActivity.logWarn(fm.toString())
            // Three seconds after binding, the title slides up by its own height over 300 ms.
            contentView.postDelayed(object : Runnable {
                override fun run() {
                    val animator = ObjectAnimator.ofFloat(
                        contentView.findViewById<TextView>(MomentViewIds.tv_video_title),
                        "translationY",
                        (-contentView.findViewById<TextView>(MomentViewIds.tv_video_title).height).toFloat()
                    )
                    animator.duration = 300
                    animator.start()
                }
            }, 3000)
        }

        if (TextUtils.isEmpty(desc)) {
            contentView.findViewById<TextView?>(MomentViewIds.tv_video_desc)?.visibility = View.GONE
        } else {
            // For nick "ab" and description "hi", the text is "ab: hi". Blue covers 0..3 ("ab:"),
            // the space at 3 stays uncolored, and gray covers 4..6 ("hi").
            val span: Spannable = SpannableString("$realName: $desc")
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#409ccc")), 0, realName.length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(Color.parseColor("#666666")),
                realName.length + 2, realName.length + desc!!.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val faceService = ServiceManager.getService(FaceServiceProtocol::class.java)
            faceService?.setEmojiText(
                context, contentView.findViewById<TextView>(MomentViewIds.tv_video_desc), span
            )
            contentView.findViewById<TextView>(MomentViewIds.tv_video_desc)
                .setOnTouchListener(TouchListeners.spanTouchListener())
            MomentDetailActivity.logDebug(desc.toString())
        }

        if (para.hasVideo) {
            // For portrait video the width is (screen − 2×13dp) × 0.61, and the height keeps the
            // video's aspect ratio. For example, a 1080 px screen with 13dp = 39 px gives (1080 −
            // 78) × 0.61 = 611 px, and a 720×1280 video gives 1280 / (720 / 611) ≈ 1086 px.
            if (para.videoW < para.videoH) {
                //video height larger than width
                val screenWidth = ScreenUtils.getScreenWidth(context)
                val ratio = 0.61
                val playerPartWidth =
                    ((screenWidth - ScreenUtils.dpToPx(13) * 2) * ratio).toInt()
                val playerPartHeight = (para.videoH / (para.videoW
                    .toFloat() / playerPartWidth)).toInt()
                contentView.findViewById<FrameLayout>(MomentViewIds.fl_play_stub).visibility = View.VISIBLE
                val params = ConstraintLayout.LayoutParams(playerPartWidth, playerPartHeight)
                params.topToBottom = MomentViewIds.tv_video_desc
                params.topMargin = ScreenUtils.dpToPx(13)
                contentView.findViewById<FrameLayout>(MomentViewIds.fl_play_stub).layoutParams = params
            }
            val durationTextView = contentView.findViewById<TextView?>(MomentViewIds.tv_duration)
            if (durationTextView != null) {
                durationTextView.text = TimeFormatter.formatDuration(para.videoDuration)
            }
        } else {
            // Without a direct video, the stub keeps its layout size and the duration label is
            // hidden.
            contentView.findViewById<FrameLayout>(MomentViewIds.fl_play_stub).visibility = View.VISIBLE
            contentView.findViewById<TextView>(MomentViewIds.tv_duration).visibility = View.GONE
        }

        var cover = para.img
        if (!para.img.startsWith("http")) {
            if (para.img.startsWith("//")) {
                cover = "https:" + para.img
            } else {
                cover = "https://" + para.img
            }
        }
        MomentDetailActivity.logInfo(cover)
        // The light empty drawable serves as both placeholder and error image, and dontTransform
        // keeps the image as loaded.
        ImageLoader.getLoader(
            context
        ).asDrawable(cover)
            .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(context))
            .error(EmptyDrawableFactory.getLightEmptyDrawable(context))
            .dontTransform()
            .into(contentView.findViewById<ImageView>(MomentViewIds.iv_video_bg))
    }

    /**
     * Registered only for InteractivePlayer instances. A down event sets longPressing, which
     * clears after 300 ms. An up event while it is still set launches the short video list at the
     * player's position. So a press released within 300 ms acts as a tap, and a longer one falls
     * through.
     */
    inner class TouchPlayListener : TouchInterceptor {
        private var longPressing = false
        override fun intercept(event: MotionEvent?): Boolean? {
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                longPressing = true
                MainThreadHandler.getHandler().postDelayed(
                    { longPressing = false },
                    300
                )
                return true
            } else if (event != null && event.action == MotionEvent.ACTION_UP && longPressing) {
                longPressing = false
                if (videoInfo != null && context != null) {
                    ShortVideoListActivity.launch(
                        context, iid
                            ?: "", gameId,
                        playerController?.getPlayPostion() ?: 0L
                    )
                }
                return true
            }
            // Any other event, or an up event after the 300 ms window, is not consumed.
            return false
        }
    }
}

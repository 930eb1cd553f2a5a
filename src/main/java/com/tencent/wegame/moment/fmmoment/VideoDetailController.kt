/*
 * Shows a moment's video detail page and plays its video inline. bindFeed picks a binder from the
 * feed type and video source; each binder fills a VideoUIInfo, draws title, text and cover through
 * bindVideoInfo, and calls startPlayback when isPlayBack allows auto-play on the current network.
 * startPlayback creates the player through createPlayer, places it in fl_video_play_part and
 * starts either a single URL stream for UGC videos or a source-based video for the others.
 * playerController, videoInfo and the playerStarted flag are shared by all of these, and pause
 * clears the flag again. Tapping the player opens ShortVideoListActivity at the current position,
 * and a position that comes back through onActivityResult is applied in onResume.
 */
package com.tencent.wegame.moment.fmmoment

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.utils.FastClick
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.framework.common.device.TimeFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.videoreport.NetType
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.privaza.framework.common.volume.VolumeManager
import com.tencent.wegame.framework.moment.text.SpanTouchListener
import com.tencent.wegame.framework.resource.EmptyDrawableFactory
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.detail.DetailTitleView
import com.tencent.wegame.moment.fmmoment.helper.buildVideoSource
import com.tencent.wegame.moment.fmmoment.helper.ensureHttpPrefix
import com.tencent.wegame.moment.fmmoment.helper.resizeImageUrl
import com.tencent.wegame.moment.fmmoment.helper.setSectionEmptyStyle
import com.tencent.wegame.moment.fmmoment.models.BaseForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.formData
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import com.tencent.wegame.moment.fmmoment.models.UgcForm
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.proto.ResponseUGCInfo
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.util.UrlUtils
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoHelper
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.setupVoteList
import com.tencent.privaza.moment.models.MomentType
import com.tencent.wegame.moment.util.JsonUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.player.InteractivePlayer as IPlayerController
import com.tencent.wegame.player.PlayerType2 as PlayerType
import com.tencent.wegame.player.TouchInterceptor
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.wegame.drawable2.player.scene.PlayerScene
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2 as VideoType
import com.tencent.wegame.videoplayer.common.player.playPostion
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.log2.Logger
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.activity.events.ActivityResult
import app.service.ServiceManager
import retrofit2.Call as RequestCall
import java.util.ArrayList
import java.util.HashMap

class VideoDetailController : BasePostFragment() {

    private var recyclerView: RecyclerView? = null
    private var requestCall: RequestCall<ResponseUGCInfo>? = null

    private var playerController: VideoPlayerApi? = null
    private var videoInfo: VideoUIInfo? = null
    private var ownerInfo: OwnerInfo? = null
    private var iid: String? = null
    /**
     * Stays -1 until bindFeed copies the feed's game_id. It is sent as text to the play report
     * options, the expose report and the short-video list.
     */
    private var gameId: Long = -1

    private var playerStarted = false
    /**
     * Only gates whether a tap on the player opens the short-video list, in both clickListener and
     * TouchListener. It does not decide whether the bind methods start playback; isPlayBack does
     * that.
     */
    private var autoPlay = true
    /**
     * Applied through setStartPosition right after startPlay in both branches of startPlayback. It
     * therefore has to be set before playback starts.
     */
    private var startPosition: Long = 0L

    companion object {
        private val LOGGER = Logger(MomentDetailActivity.tag, "MomentDetailVideoViewController")

        /**
         * Kept in the companion, so it is shared by every instance. onActivityResult only accepts
         * results whose requestCode equals this value.
         */
        private var requestCode = 1
    }

    /**
     * The player area and the mute button stay hidden until startPlayback() actually starts playback.
     */
    override fun onContextAttached() {
        super.onContextAttached()
        // The layout is inflated first because registerCallbacks and the two lines below look up
        // its views by id.
        inflateContent(R.layout.item_moment_video_detail)
        registerCallbacks()

        //强制默认隐藏播放器
        requireView().findViewById<FrameLayout>(R.id.fl_video_play_part).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_video_mute).visibility = View.GONE
    }

    override fun onCreate() {
        super.onCreate()
        // Paired with the unregister call in onDestroy.
        requireView().findViewById<DetailTitleView>(R.id.detail_title_view).register()
    }

    override fun onDestroy() {
        // Any exception from cancel is swallowed so that the title view is still unregistered and
        // super.onDestroy still runs.
        try {
            requestCall?.cancel()
        } catch (e: Exception) {
            //ignored
        }
        requireView().findViewById<DetailTitleView>(R.id.detail_title_view).unregister()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // playerStarted stays true here, so onResume resumes this same player instead of waiting
        // for a new startPlayback.
        playerController?.stop()
    }

    override fun onResume() {
        super.onResume()
        if (playerStarted) {
            // A saved position is applied once, and only when it belongs to the video now shown.
            // Clearing savedVid keeps a later resume from seeking again.
            if (savedVid != null && savedVid == videoInfo?.vid && savedPosition >= 0) {
                val seekTo = savedPosition
                savedVid = null
                playerController?.setStartPosition(seekTo)
            }
            playerController?.onResume()
        }

        val context = requireContext()
        // The stored volume flag, defaulting to true, chooses the mute icon and is also passed on
        // to the player. Writing the value back keeps VolumeManager holding the value that was
        // just read.
        val volume = VolumeManager.isVolumeEnabled(context, defaultValue = true)
        if (volume) {
            requireView().findViewById<ImageView>(R.id.iv_video_mute).setImageResource(R.drawable.icon_mute_close)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_video_mute).setImageResource(R.drawable.icon_mute_open)
        }
        VolumeManager.setVolumeEnabled(context, volume)

        playerController?.setMuted(volume)
    }

    private fun registerCallbacks() {
        // A tap on the play button starts playback only when a network is connected. Without one
        // it shows a no-network toast and leaves the button in place.
        requireView().findViewById<ImageView>(R.id.iv_play)?.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                startPlayback()
            } else {
                ToastUtils.showPersistentToast(AppUtils.getString(R.string.no_network))
            }
        }

        // Both views share one listener, which tells them apart by view id.
        requireView().findViewById<FrameLayout>(R.id.fl_video_play_part)?.setOnClickListener(clickListener)
        requireView().findViewById<ImageView>(R.id.iv_video_mute)?.setOnClickListener(clickListener)

        // bindFeed passes this list to bindVotes, so registerCallbacks must have run before any
        // feed is bound.
        recyclerView = setupVoteList(requireContext(), requireView())
    }

    private val clickListener = View.OnClickListener {
        // Nothing happens until a bind method has set both videoInfo and ownerInfo. The list opens
        // at the player's current position (0 when there is no player), and the host activity is
        // then finished if the context is an Activity.
        if (it.id == R.id.fl_video_play_part) {
            if (!autoPlay) {
                return@OnClickListener
            }

            if (videoInfo != null && ownerInfo != null) {
                val context = requireContext()
                ShortVideoListActivity.launch(context, iid
                        ?: "", gameId, playerController?.playPostion ?: 0)
                (requireContext() as? Activity)?.finish()
            }
        } else if (it.id == R.id.iv_video_mute) {
            // Repeated fast taps are dropped so the mute state does not flip several times.
            if (FastClick.isFastClick()) {
                return@OnClickListener
            }
            val ivVideoMute = requireView().findViewById<ImageView>(R.id.iv_video_mute)
            // The view tag holds the mute state, where 1 goes with icon_mute_close and 0 goes with
            // icon_mute_open. A tag of 1 becomes 0 and the player gets setMuted(false). A null or
            // 0 tag becomes 1 and the player gets setMuted(true).
            var handled = false
            ivVideoMute.tag?.let { tag ->
                if (tag as Int != 0) {
                    ivVideoMute.setImageResource(R.drawable.icon_mute_open)
                    ivVideoMute.tag = 0
                    handled = true
                }
            }
            if (!handled) {
                ivVideoMute.setImageResource(R.drawable.icon_mute_close)
                ivVideoMute.tag = 1
            }
            playerController?.setMuted(ivVideoMute.tag == 1)
        }
    }

    /**
     * Brings the mute icon and the player's muted state back in line with the stored volume flag.
     * startPlayback calls this right after createPlayer.
     */
    private fun create() {
        val context = requireContext()
        val volume = VolumeManager.isVolumeEnabled(context, defaultValue = true)
        if (volume) {
            requireView().findViewById<ImageView>(R.id.iv_video_mute).setImageResource(R.drawable.icon_mute_close)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_video_mute).setImageResource(R.drawable.icon_mute_open)
        }

        playerController?.setMuted(volume)
    }

    /**
     * Starts playback. The playerStarted guard keeps a second player from
     * being created when both the play button and a bind method call it. pause() clears the flag
     * again.
     */
    private fun startPlayback() {

        if (playerStarted) {
            return
        }

        // There is nothing to play unless a bind method has supplied at least a url or a vid.
        if (videoInfo?.videoUrl == null && videoInfo?.vid == null) {
            return
        }

        // Returns when videoInfo is null. UGC videos use TXCLOUD. Any other video uses TVK, unless
        // its form is a VideoForm whose source is "youtube", in which case it uses YOUTUBE.
        val videoType = when (videoInfo?.isUgc ?: return) {
            true -> PlayerType.TXCLOUD
            else -> {
                val tag = if (videoInfo?.isUgc ?: return) {
                    PlayerType.TXCLOUD
                } else {
                    var tag = PlayerType.TVK

                    (videoInfo?.form as? VideoForm)?.let { videoForm ->
                        val source = videoForm.video?.source
                        tag = if (TextUtils.equals(source, "youtube")) PlayerType.YOUTUBE else PlayerType.TVK
                    }
                    tag
                }
                tag
            }
        }
        // The player must exist before the mute, duration and visibility steps below, because they
        // all reach it through playerController.
        createPlayer(videoType, videoInfo?.vid.toString())

        val context = requireContext()
        val volume = VolumeManager.isVolumeEnabled(context, defaultValue = true)
        playerController?.setMuted(volume)
        VolumeManager.setVolumeEnabled(requireContext(), volume)
        // The tag is seeded to match the stored volume, so the first tap on the mute button flips
        // it from the correct starting state.
        requireView().findViewById<ImageView>(R.id.iv_video_mute).tag = if (volume) 1 else 0
        create()

        (videoInfo?.form as? VideoForm)?.video?.duration?.let { duration ->
            (playerController as? IPlayerController)?.setDuration(duration.toLong())
        }

        //强制显示播放器
        requireView().findViewById<FrameLayout>(R.id.fl_video_play_part).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_video_mute).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_play).visibility = View.GONE

        videoInfo?.let {
            // The cover goes through ensureHttpPrefix and is resized to 512. An empty string is
            // passed when the resize yields null.
            playerController?.setVideoUrl(ensureHttpPrefix(it.imageUrl).resizeImageUrl(512) ?: "")

            if (it.isUgc) {
                // bindUgcFeed leaves videoUrl null, so vid becomes the stream address. source (the
                // UGC video_url) is used only when both of them are empty.
                if (TextUtils.isEmpty(videoInfo?.videoUrl)) {
                    videoInfo?.videoUrl = videoInfo?.vid
                }

                val videoList = ArrayList<VideoStreamInfo>()
                var streamUrl = videoInfo?.videoUrl ?: ""
                if (TextUtils.isEmpty(streamUrl)) {
                    streamUrl = videoInfo?.source ?: ""
                }
                // UGC playback always gets exactly one stream, labelled "20". Its file size is 0
                // when the feed did not carry one.
                val videoStreamInfo = VideoStreamInfo("20", streamUrl, ShortVideoHelper.getQualityLabel(20))
                videoStreamInfo.fileSize = videoInfo?.fileSize?.toLong() ?: 0
                videoList.add(videoStreamInfo)
                val playerInfo = VideoPlayerInfo(videoList)
                playerInfo.videoCover = UrlUtils.addHttpScheme(videoInfo?.imageUrl).resizeImageUrl(512)

                // setStartPosition comes after startPlay in this branch and in the one below.
                playerController?.startPlay(requireContext() as? Activity, "", playerInfo, VideoType.VIDEO_TYPE_URL, HashMap())
                playerController?.setStartPosition(startPosition)

            } else {
                // The video type comes from buildVideoSource, using source, vid and videoUrl. The
                // VideoPlayerInfo handed to startPlay is built from vid alone.
                val videoSource = buildVideoSource(it.source, it.vid, it.videoUrl)
                val videoType: VideoType = videoSource.videoType
                val videoPlayerInfo = videoSource.videoPlayerInfo

                val playerInfo = VideoPlayerInfo(it.vid)
                playerInfo.videoCover = UrlUtils.addHttpScheme(videoInfo?.imageUrl).resizeImageUrl(512)
                playerController?.startPlay(requireContext() as? Activity, "", playerInfo, videoType, null)
                playerController?.setStartPosition(startPosition)
            }

        }

        // Set only after startPlay, so any early return above leaves startPlayback free to be
        // called again.
        playerStarted = true
        // The player loops only when isPlayBack is false for the current network.
        playerController?.setLooping(!isPlayBack(requireContext()))
    }

    private fun pause() {
        // Does nothing unless a player exists and has started. The flag is cleared before stop, so
        // startPlayback can run again even if stopping or the view changes throw.
        if (playerController != null && playerStarted) {
            playerStarted = false
            try {
                playerController?.stop()
                requireView().findViewById<FrameLayout>(R.id.fl_video_play_part).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.iv_video_mute).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_play).visibility = View.VISIBLE
            } catch (e: Exception) {
                LOGGER.e("stop error")
            }
        }
    }

    /**
     * Has no effect on whether playback starts automatically. See the autoPlay field.
     */
    fun setAutoPlay(auto: Boolean) {
        this.autoPlay = auto
    }

    /**
     * Must be called before startPlayback runs, because the value is only read there.
     */
    fun setStartPosition(position: Long) {
        this.startPosition = position

    }

    fun bindFeed(feed: FeedBean) {
        // A feed without data leaves the page unbound.
        if (feed.data == null) return

        // bindVotes needs the recyclerView that registerCallbacks created.
        bindVotes(recyclerView, feed, "lego_scene_detail")
        gameId = feed.game_id
        iid = feed.iid
        ownerInfo = feed.owner_info

        val uid = ownerInfo?.uid
        val type = feed.type
        val data = feed.data

        requireView().findViewById<DetailTitleView>(R.id.detail_title_view).bind(feed)

        // Any show_flag other than 1 hides the video area, shows a placeholder built from
        // GlobalMoment.feedEmpty and the feed's prompt, and tells the footer refresh widget to
        // show its empty state. It returns before any video binding and before the expose report.
        if (feed.show_flag != 1) {
            requireView().findViewById<FrameLayout>(R.id.fl_play_stub).visibility = View.GONE
            val builder = FeedSpanBuilder(requireContext())
            val text = GlobalMoment.feedEmpty
            val content = builder.buildPlaceholder(text, feed.prompt)
            requireView().findViewById<TextView>(R.id.tv_content).setSectionEmptyStyle(false, content)


            activity.findViewById<LinearLayout>(R.id.loading_moment_detail_footer)?.findViewById<WGRefreshWidget>(R.id.refreshWidget)?.showEmpty()

            return
        }

        // VIDEO_TVK feeds go to bindYoutubeFeed when their VideoForm source is "youtube" and to
        // bindTvkFeed otherwise. If formData is not a VideoForm, no video is bound. Every other
        // type is treated as UGC.
        if (MomentType.VIDEO_TVK.code == type) {

            (feed.formData as? VideoForm)?.let {
                val source = it.video?.source

                if (!TextUtils.equals(source, "youtube")) {
                    bindTvkFeed(feed)
                } else {
                    bindYoutubeFeed(feed)
                }
            }
        } else {
            bindUgcFeed(feed)
        }

        // Reports the detail exposure with the game id and iid turned into strings.
        ExposeReporter.reportEventDetail("02004006", "" + gameId, "" + iid)

    }

    private fun bindUgcFeed(feed: FeedBean) {

        //下载、播放原创视频
        val ugc: UgcForm = JsonUtils.instance.fromJson(feed.data!!, UgcForm::class.java)

        // Reaches only a player that an earlier startPlayback created. On a first bind
        // playerController is still null and the call is skipped.
        playerController?.setOptions(
                VideoReportUtils.buildPlayProperties(ugc.video?.vid, PlayFrom.moment_detail, "" + gameId))

        // videoUrl is left null, so startPlayback() later falls back to vid. The source field carries
        // the direct video_url.
        videoInfo = VideoUIInfo(ugc.video?.img_url
                ?: "",
                title = ugc.video?.name,
                content = ugc.content,
                form = ugc,
                greatNum = feed.great_num,
                commNum = feed.comm_num,

                isUgc = true,
                width = ugc.video?.width ?: 0,
                height = ugc.video?.height ?: 0,
                duration = ugc.video?.duration ?: 0,
                fileSize = ugc.video?.filesize ?: 0,
                vid = ugc.video?.vid

                , source = ugc.video?.video_url

        )


        // bindVideoInfo must run before startPlayback, because it sets the cover that
        // startPlayback and the page display.
        bindVideoInfo(feed, videoInfo!!)

        (activity.findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.findViewById<WGRefreshWidget>(R.id.refreshWidget)?.showEmpty()


        // Auto-play depends on the network and the user's per-network setting. Otherwise the user
        // has to press the play button.
        if (isPlayBack(requireContext())) {
            startPlayback()
        }

    }

    private fun bindYoutubeFeed(feed: FeedBean?) {
        if (feed == null) return

        val youtubVideo: VideoForm? = feed.formData as? VideoForm
        // Returns only for a VideoForm whose source is not "youtube". A missing form still binds,
        // with an empty cover and null title, content and id.
        if (youtubVideo != null && !TextUtils.equals(youtubVideo.video?.source, "youtube")) return

        val imgUrl = youtubVideo?.video?.imgurl ?: ""
        val name = youtubVideo?.video?.title
        val content = youtubVideo?.content
        val greatNum = feed.great_num
        val commNum = feed.comm_num
        // The YouTube id acts as both vid and, below, videoUrl.
        val youtubeId = youtubVideo?.video?.youtube_id


        playerController?.setOptions(
                VideoReportUtils.buildPlayProperties(youtubeId, PlayFrom.moment_detail, "" + gameId))

        videoInfo = VideoUIInfo(imgUrl,
                title = name,
                content = content,
                form = youtubVideo,
                greatNum = greatNum,
                commNum = commNum,

                isUgc = false,

                vid = youtubeId


        )


        bindVideoInfo(feed, videoInfo!!)
        // Set after bindVideoInfo, which never reads videoUrl, and before startPlayback(), which needs
        // it.
        videoInfo?.videoUrl = youtubVideo?.video?.youtube_id

        run {
            (activity.findViewById<LinearLayout>(R.id.loading_moment_detail_footer)?.findViewById<WGRefreshWidget>(R.id.refreshWidget))?.showEmpty()
        }


        if (isPlayBack(requireContext())) {
            startPlayback()
        }
    }

    private fun bindTvkFeed(feed: FeedBean?) {
        if (feed == null) return

        // Parses the feed data again as a VideoForm. The !! holds because bindFeed has already
        // checked data for null.
        val video: VideoForm = JsonUtils.instance.fromJson(feed.data!!, VideoForm::class.java)

        playerController?.setOptions(
                VideoReportUtils.buildPlayProperties(video.video?.third_id, PlayFrom.moment_detail, "" + gameId))


        // player_url is only a first value for videoUrl, and the line after bindVideoInfo
        // overwrites it. third_id serves as both vid and report id.
        videoInfo = VideoUIInfo(video.video?.imgurl
                ?: "",
                title = video.video?.title,
                content = video.content,
                form = video,
                greatNum = feed.great_num,
                commNum = feed.comm_num,

                isUgc = false,

                vid = video.video?.third_id,
                source = video.video?.source,
                videoUrl = video.video?.player_url)


        bindVideoInfo(feed, videoInfo!!)
        // Replaces player_url with a tvk address built from third_id. This must happen before
        // startPlayback() runs.
        videoInfo?.videoUrl = "tvk://vod?vid=" + video.video?.third_id


        run {
            (activity.findViewById<LinearLayout>(R.id.loading_moment_detail_footer)?.findViewById<WGRefreshWidget>(R.id.refreshWidget))?.showEmpty()
        }


        if (isPlayBack(requireContext())) {
            startPlayback()
        }
    }

    /**
     * On wifi and on mobile data, the result comes from MMKV's a() called with a per-user key and
     * true. Each network type has its own key, built from the session user id. On any other
     * network type it is true unless there is no network at all.
     */
    private fun isPlayBack(context: Context): Boolean {

        if (VideoReportUtils.getNetType(context) == NetType.wifi_net) {
            //当前网络模式为WIFI
            val autoPlay = "AutoPlayInWifi_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId
            return MMKV.defaultMMKV().a(autoPlay, true)
        }

        if (VideoReportUtils.getNetType(context) == NetType.data_net) {
            //移动数据
            val autoPlay = "AutoPlayInMobile_" + ServiceManager.getService(SessionServiceProtocol::class.java).userId
            return MMKV.defaultMMKV().a(autoPlay, true)
        }

        return VideoReportUtils.getNetType(context) != NetType.no_net
    }

    private fun bindVideoInfo(feed: FeedBean, videoInfo: VideoUIInfo) {
        val title = videoInfo.title

        // A title gets emoji rendering, goes to MomentDetailActivity, and after 3 s slides up by
        // its own height over 300 ms.
        if (title != null) {

            ServiceManager.getService(FaceServiceProtocol::class.java)?.setEmojiText(requireContext(), requireView().findViewById<TextView>(R.id.tv_video_title), videoInfo.title!!)

            MomentDetailActivity.setTitleText(videoInfo.title)
            requireView().postDelayed({
                val tvVideoTitle = requireView().findViewById<TextView>(R.id.tv_video_title)
                ObjectAnimator.ofFloat(tvVideoTitle, "translationY", -requireView().findViewById<TextView>(R.id.tv_video_title).height.toFloat()).apply {
                    duration = 300L
                    start()
                }
            }, 3000L)
        }

        // Content is built into spans, and the touch listener lets those spans react to taps.
        // Empty or null content hides the content view.
        if (videoInfo.content != null && videoInfo.content!!.isNotEmpty()) {
            val content = FeedSpanBuilder.buildContentText(videoInfo.content ?: "", videoInfo.form, feed)

            ServiceManager.getService(FaceServiceProtocol::class.java)?.setEmojiText(requireContext(), requireView().findViewById<TextView>(R.id.tv_content),
                    content ?: "")

            requireView().findViewById<TextView>(R.id.tv_content).setOnTouchListener(SpanTouchListener.get())

            MomentDetailActivity.setContentText(content.toString())
        } else {
            requireView().findViewById<TextView>(R.id.tv_content).visibility = View.GONE
        }

        if (videoInfo.isUgc) {

            val height = videoInfo.height
            val width = videoInfo.width
            // Only portrait UGC videos resize the stub, to 61% of the screen width minus two 13 dp
            // margins, with the height kept at the video's aspect ratio. For example, a 1080 px
            // screen where 13 dp is 39 px gives 0.61 × 1002 = 611 px, so a 720×1280 video becomes
            // 611×1086. Landscape or square UGC keeps the layout's size and visibility.
            if (width < height) {
                val screenWidth = ScreenUtils.instance.getScreenWidth(requireContext())
                val difWidth = ScreenUtils.instance.dpToPx(13) * 2

                val itemWidth = (0.61 * (screenWidth - difWidth)).toInt()
                val divide = videoInfo.width.toFloat() / itemWidth
                val itemHeight = (videoInfo.height / divide).toInt()

                requireView().findViewById<FrameLayout>(R.id.fl_play_stub).visibility = View.VISIBLE

                val params = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
                params.topToBottom = R.id.tv_content
                params.topMargin = ScreenUtils.instance.dpToPx(13)

                requireView().findViewById<FrameLayout>(R.id.fl_play_stub).layoutParams = params
            }
            requireView().findViewById<TextView>(R.id.tv_duration).text = TimeFormatter.formatDuration(videoInfo.duration)
        } else {
            // Videos that are not UGC always show the stub, and their duration label is hidden.
            requireView().findViewById<FrameLayout>(R.id.fl_play_stub).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_duration).visibility = View.GONE
        }

        val netUrl = if (!videoInfo.imageUrl.startsWith("http")) {
            if (videoInfo.imageUrl.startsWith("//")) {
                "https:" + videoInfo.imageUrl
            } else {
                "https://" + videoInfo.imageUrl
            }
        } else {
            videoInfo.imageUrl
        }

        playerController?.setVideoUrl(netUrl)

        MomentDetailActivity.setVideoUrl(netUrl)
        // The same light empty drawable stands in while the cover loads and also when loading
        // fails.
        ImageLoader.getLoader(requireContext())
                .load(netUrl)
                .placeholder(EmptyDrawableFactory.getLightEmptyDrawable(requireContext()))
                .error(EmptyDrawableFactory.getLightEmptyDrawable(requireContext()))
                .dontTransform()
                .into(requireView().findViewById<ImageView>(R.id.iv_video_bg))
    }

    private fun createPlayer(videoType: PlayerType, vid: String) {

        // If the player service is missing, playerController becomes null and every later
        // playerController call in this class is skipped.
        playerController = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.run {
            // Sets up the inline player with no ads, notification, title bar, full-screen or share
            // buttons, and controls that do not show on their own. The cover is shown, and images
            // load through imageLoadCallback.
            val builder = PlayerConfig.create().apply {
                IS_PLAY_AD = false
                IS_FULL_SCREEN_MODE = true
                IS_SHOW_NOTIFICATION = false
                IS_SHOW_PRIVILEGE_AD = false
                titleBarViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getControllerViewClass()
                quickPanelViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getVodViewClass()
                audioViewClass = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.getAudioViewClass()
                IS_SHOW_TITLE_BAR = false
                IS_SHOW_FULL_SCREEN_BUTTON = false
                IS_SHOW_VIDEO_COVER = true
                IS_AUTO_SHOW_CONTROL = false
                IS_SHOW_SHARE_BUTTON = false
                palyerScene = PlayerScene.COMMON_UGC

                setImageLoadCallback(imageLoadCallback)
            }
            getPlayer(requireContext(), builder, videoType)
        }
        ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.setVideoUrl(vid)
        // Resets the player, adds the event listener and attaches the view, in that order. The
        // PlayerCallback added here is what calls pause when playback completes.
        playerController?.reset()
        playerController?.addEventListener(PlayerCallback())
        // The player view lives in fl_video_play_part, which startPlayback() makes visible afterwards.
        playerController?.attachView(requireContext() as? Activity, requireView().findViewById<FrameLayout>(R.id.fl_video_play_part))
        (playerController as? IPlayerController)?.notifyListenersVideoInfoReady(TouchListener())
    }

    override fun onActivityResult(result: ActivityResult?) {
        super.onActivityResult(result)
        // Accepts only results for this controller's requestCode that carry data. A missing
        // position reads as 0, and onResume applies it only if a player has started.
        if (result?.requestCode == requestCode && result.data != null) {
            savedVid = result.data.getStringExtra("vid")
            savedPosition = result.data.getLongExtra("position", 0L)
        }
    }

    private var savedVid: String? = null
    private var savedPosition: Long = 0L

    /**
     * Holds what the page shows and what startPlayback plays for one feed. Only videoUrl can
     * change after construction.
     */
    class VideoUIInfo(
            val imageUrl: String,
            val title: String? = null,
            val content: CharSequence? = null,
            val form: BaseForm? = null,
            val greatNum: Int = 0,
            val commNum: Int = 0,

            val isUgc: Boolean = true,//给播放器提供原创视频还是第三方视频的区分。

            val width: Int = 0,
            val height: Int = 0,
            val duration: Int = 0,
            val fileSize: Int = 0,

            val vid: String? = null
            , val source: String? = null,
            var videoUrl: String? = null) {

        /** The forwarded video's names for the same fields. */
        val img: String get() = imageUrl
        val desc: CharSequence? get() = content
        val videoForm: BaseForm? get() = form
        /**
         * True exactly when isUgc is true.
         */
        val hasVideo: Boolean get() = isUgc
        val videoW: Int get() = width
        val videoH: Int get() = height
        val videoDuration: Int get() = duration
        val videoSize: Int get() = fileSize
        val url: String? get() = videoUrl

        /**
         * The mutable videoUrl property already produces a JVM method named setVideoUrl, so this
         * function needs a different JVM name.
         */
        @JvmName("updateVideoUrl")
        fun setVideoUrl(url: String?) {
            videoUrl = url
        }

        /**
         * Equality covers all fourteen constructor properties, including the mutable videoUrl.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is VideoUIInfo) return false

            if (imageUrl != other.imageUrl) return false
            if (title != other.title) return false
            if (content != other.content) return false
            if (form != other.form) return false
            if (greatNum != other.greatNum) return false
            if (commNum != other.commNum) return false
            if (isUgc != other.isUgc) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (duration != other.duration) return false
            if (fileSize != other.fileSize) return false
            if (vid != other.vid) return false
            if (source != other.source) return false
            return videoUrl == other.videoUrl
        }


        /**
         * Uses the same fields as equals, with null counted as 0 and isUgc as 1 or 0. Because
         * videoUrl is included, the hash changes when the bind methods overwrite it, so an
         * instance should not sit in a hashed collection across that change.
         */
        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (content?.hashCode() ?: 0)
            result = 31 * result + (form?.hashCode() ?: 0)
            result = 31 * result + greatNum
            result = 31 * result + commNum
            result = 31 * result + (if (isUgc) 1 else 0)
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + duration
            result = 31 * result + fileSize
            result = 31 * result + (vid?.hashCode() ?: 0)
            result = 31 * result + (source?.hashCode() ?: 0)
            result = 31 * result + (videoUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "VideoUIInfo(imageUrl=$imageUrl, title=$title, content=$content, form=$form, greatNum=$greatNum, commNum=$commNum, isUGC=$isUgc, width=$width, height=$height, duration=$duration, fileSize=$fileSize, vid=$vid, source=$source, videoUrl=$videoUrl)"
        }
    }

    /**
     * Used by the player config to draw images. An empty or null url leaves the image view
     * untouched.
     */
    private val imageLoadCallback = object : PlayerConfig.ImageLoadCallback {

        override fun loadImage(imageView: ImageView, url: String?) {
            val context = requireContext()
            if (imageView == null) return
            if (context == null) return
            if (TextUtils.isEmpty(url)) return
            ImageLoader.getLoader(context).load(url).into(imageView)
        }
    }

    /**
     * Treats a touch-up that arrives within 300 ms of touch-down as a tap. For example, down at 0
     * ms and up at 200 ms opens the short-video list. Unlike clickListener, it does not finish the
     * host activity.
     */
    internal inner class TouchListener : TouchInterceptor {
        private var longPressPending = false
        private val resetPressRunnable = ResetPressRunnable()

        override fun intercept(ev: MotionEvent?): Boolean? {
            if (ev?.action == MotionEvent.ACTION_DOWN) {
                longPressPending = true
                // Each touch-down restarts the 300 ms window, so a leftover reset from an earlier
                // touch cannot end the new one early.
                MainThreadHandler.getHandler().removeCallbacks(resetPressRunnable)
                MainThreadHandler.getHandler().postDelayed(resetPressRunnable, 300)
                return true
            }
            if (ev?.action == MotionEvent.ACTION_UP) {
                if (longPressPending) {
                    longPressPending = false
                    // Returning false when autoPlay is off leaves the touch-up for the player to
                    // handle.
                    if (!autoPlay) {
                        return false
                    }

                    if (videoInfo != null && ownerInfo != null) {
                        val context = requireContext()
                        ShortVideoListActivity.launch(context, iid
                                ?: "", gameId, playerController?.playPostion ?: 0)
                    }

                    return true
                }
            }
            // A touch-up after the window has closed, and any other action, is not consumed.
            return false
        }

        private inner class ResetPressRunnable : Runnable {
            override fun run() {
                longPressPending = false
            }
        }
    }

    internal inner class PlayerCallback : PlayerCallbackAdapter() {
        /**
         * Polls every 100 ms until the player reports a position above 0, then applies the stored
         * volume flag as the muted state.
         */
        inner class SeekReadyRunnable : Runnable {
            override fun run() {
                val position = playerController?.playPostion!!
                if (position > 0) {
                    playerController?.setMuted(VolumeManager.isVolumeEnabled(requireContext(), defaultValue = true))
                } else {
                    MainThreadHandler.getHandler().postDelayed(this, 100)
                }
            }
        }

        override fun onProgress(playerEvent: PlayerEvent?, progress: Long, duration: Long) {
        }

        override fun onCompletion(playerEvent: PlayerEvent?) {
            // Playback that ends puts the cover and play button back and clears playerStarted, so
            // the user can start again.
            pause()
        }

        override fun onPrepared(playerEvent: PlayerEvent?) {
            super.onPrepared(playerEvent)

            // Posting the check to the main thread means the volume is applied only once the
            // position has actually moved.
            MainThreadHandler.getHandler().post(SeekReadyRunnable())
        }
    }
}

/*
 * Plays a video feed on its detail page. When the base class passes in the loaded feed through
 * bindNewsInfo, the activity builds a player for the feed's source type in setupPlayer, then
 * starts it in playVideo, which attaches it to the player container, sets report options and seeks
 * to the start position that initViews read from the intent. A detail presenter attached in
 * initViews gets the same feed and fills the rest of the page. The player and its config are
 * shared fields that the lifecycle overrides also use: onPause and onResume pause and restart it,
 * onKeyDown offers back presses to it first, and finish releases it. Player callbacks report
 * exposure, open sharing and hide the page content in full screen.
 */
package com.tencent.wegame.main.feeds.detail

import android.app.Activity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.wegame.main.feeds.FeedCallback
import com.tencent.wegame.main.feeds.FeedsLayoutIds
import com.tencent.privaza.main.feeds.FeedsViewIds
import com.tencent.wegame.main.feeds.QueryGouhuoVideoUrlProtocol
import com.tencent.wegame.videoplayer.common.View.VideoTitleView as WGVideoTitleView
import com.tencent.privaza.main.feeds.detail.protocol.FeedsCommunityInfoRsp
import com.tencent.privaza.main.feeds.detail.protocol.FeedsReportHelper
import com.tencent.privaza.main.feeds.detail.protocol.NewsInfoRsp
import com.tencent.wegame.main.feeds.entity.FeedsContentType
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.privaza.main.moment_api.MomentProcotol
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.service.business.FeedSourceConfig
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import app.service.ServiceManager
import java.util.Properties
import com.tencent.privaza.main.feeds.detail.DetailShareHelper

class FeedsVideoDetailActivity : BaseFeedsDetailActivity() {
    /**
     * Picks the transparent status bar in initDelegate and DetailVideoTitleView rather than the
     * shared title view in setupPlayer; it starts false.
     */
    private var useDetailTitle = false
    override fun getContentType(): Int
        = FeedsContentType.VideoNews.type

    /**
     * Armed by each playVideo call and cleared by the next onPrepared, so exposure is reported
     * once per playVideo even if the player prepares again later.
     */
    private var videoStarted = false
    override fun getLayoutId() = FeedsLayoutIds.video_detail_activity

    override fun getRefreshLayout(): BidiSwipeRefreshLayout? {
        return findViewById(FeedsViewIds.refreshLayout) as WGRefreshLayout
    }

    override fun getScrollView(): NestedScrollView? {
        return findViewById(FeedsViewIds.scrollViewId) as NestedScrollView?
    }

    override fun getPageTag(): String {
        return "01003015"
    }

    override fun getCommentParam() = FeedSourceConfig.FeedSourceType.WE_GAMEHOMEPAGE
    /**
     * Offset passed to seekTo after every startPlay; it stays 0 unless the intent's
     * current_position parses as a Long.
     */
    private var startPosition = 0L
    override fun getPageName(): String {
        return "feeds_video_detail"
    }

    override fun initViews() {
        super.initViews()
        if(intent != null) {
            val intentData = intent.data
            // TextUtils.equals accepts null, so a missing parameter leaves checkNetwork true; only
            // the exact text "false" turns it off, which playVideo later passes to setLooping.
            if (TextUtils.equals("false", intentData?.getQueryParameter("detail_checknet"))) {
                checkNetwork = false
            }
            var startPosition = 0L
            // A value such as "abc" throws NumberFormatException, which is swallowed, so the local
            // keeps 0 and the field is still assigned.
            try {
                startPosition =
                    intentData?.getQueryParameter("current_position")?.toLong() ?: startPosition
            } catch (e: Exception) {
            }
            this.startPosition = startPosition
        }
        val playerContainer = findViewById<FrameLayout>(FeedsViewIds.playerContainer)
        val layoutParams = playerContainer.layoutParams as ConstraintLayout.LayoutParams
        // player height follows the screen width at a 360:201 ratio
        layoutParams.height = (NetworkUtils.getScreenWidth(this) * 201 / 360).toInt()

        playerContainer.layoutParams = layoutParams

        // getPageHelper() must be non-null by now, or the !! throws and the page fails to open.
        detailPresenter.setPageHelper(getPageHelper()!!)
        attachFragmentToContainer(detailPresenter, FeedsViewIds.viewStub)
        // The back button is wired here, but bindNewsInfo hides it once the feed arrives.
        val backButton = contentView.findViewById<ImageView>(FeedsViewIds.backButton)
        backButton.setOnClickListener { onBackPressed() }
        val moreButtonView = contentView.findViewById<ImageView>(FeedsViewIds.moreButton)
        // The more button stays invisible; sharing is reached through the player's showMore
        // callback instead.
        moreButtonView.visibility = View.INVISIBLE

        findViewById<NestedScrollView>(FeedsViewIds.scrollViewId).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Moves of 5 pixels or less are ignored: from 100 to 104 does nothing, from 100 to
                // 120 (scrolling down) shows the input panel, and from 120 to 100 hides it.
                if (Math.abs(oldScrollY - scrollY) > 5) {
                    if (oldScrollY < scrollY) {
                        showInputPanel()
                    } else if (oldScrollY > scrollY) {
                        hideInputPanel()
                    }
                }
            }

        })

    }


    /**
     * Created when the activity is constructed, so it already exists when initViews attaches it as
     * a fragment into the view stub and when bindNewsInfo hands it the feed.
     */
    private val detailPresenter =
        FeedDetailActivity()

    /** The loaded feed, as the base class keeps it. */
    private val newsInfo: NewsInfoRsp?
        @JvmName("loadedNewsInfo") get() = getNewsInfo()

    /**
     * Both releases and clearing the config's coverLoader (an object that captures this activity)
     * run before super.finish; any exception is printed and swallowed, so finishing always goes
     * ahead.
     */
    override fun finish() {
        try {
            videoPlayer?.release2()
            videoPlayer?.release()
            playerConfig?.coverLoader = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    override fun initDelegate() {
        super.initDelegate()
        if (useDetailTitle) {
            StatusBarUtils.setTransparentStatusBar(this)
        }
    }

    override fun getReportMode(): ReportMode {
        return ReportMode.EI_WITH_DURATION
    }

    override fun getExtraProperties(): Properties {
        val extraProperties = Properties()
        extraProperties.put("type", "video")
        // When the intent has no data or no from parameter, the report gets the literal "unknow".
        val from = intent.data?.getQueryParameter("from") ?: "unknow"
        extraProperties.put("from", from)
        return extraProperties
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key goes to the player first; if the player consumes it, the activity does not
        // handle it further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            videoPlayer?.let {
                if (it.onKeyDown(keyCode, event)) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // pauses without the user's mark, so onResume plays on (the player's pause() hands back its config)
        videoPlayer?.release2()

        super.onPause()
    }

    override fun onResume() {
        // Only a player whose state is VIDEO_PREPARED is touched. At position 0 it goes
        // through release2 and looping, and otherwise it resumes.
        if (videoPlayer?.currentState() == VideoPlayerApi.PlayState.VIDEO_PREPARED) {
            if (videoPlayer?.getPlayPostion() == 0L) {
                videoPlayer?.release2()
                videoPlayer?.setLooping(true)
            } else {
                videoPlayer?.onResume()
            }
        }
        super.onResume()

    }

    private var playerConfig: PlayerConfig? = null
    private var videoPlayer: VideoPlayerApi? = null

    /**
     * Defaults to true; playVideo passes it to setLooping, and initViews clears it when
     * detail_checknet is "false".
     */
    private var checkNetwork = true

    /**
     * Skips a null view; otherwise loads the cover string as a drawable with ImageLoader into the
     * given ImageView.
     */
    private val coverLoader = object : PlayerConfig.CoverLoader {
        override fun loadCover(view: ImageView?, cover: String?) {
            if (view != null) {
                ImageLoader.getLoader(context).asDrawable(cover).into(view)
            }
        }
    }

    private fun setupPlayer(videoUrl: String) {
        // The config is built only on the first call and reused afterwards, while a new player is
        // created on every call below.
        if (playerConfig == null) {
            playerConfig = PlayerConfig.create().apply {
                autoPlayNextAlbum = true
                singleLoop = true
                multiWindow = false

                mDlan = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)?.dlanViewClass
                curMediaType = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                    ?.getVodViewClass()
                tvkType = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                    ?.getTvkViewClass()
                floatType = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                    ?.getFloatViewClass()
                fullscreenPlayerView = ServiceManager.getService(MomentProcotol::class.java)
                    ?.getShortVideoCompleteViewClass()

                miniType = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                    ?.getMiniViewClass()

                val videoSourceType = newsInfo?.videoSourceType
                titleType =
                    if (useDetailTitle) DetailVideoTitleView::class.java else WGVideoTitleView::class.java
                canLiveTitleCollection = false
                canSpeedMenu = true
                logReport = true
                histroyVideoEnabled = true
                // maxCacheCount is set on PlayerConfig itself, not on this instance, so it applies
                // beyond this config.
                PlayerConfig.maxCacheCount = 3
                coverLoader = this@FeedsVideoDetailActivity.coverLoader
            }
        }
        // A null source type becomes "", which matches none of the three types and falls through
        // to TXCLOUD, as does any other value.
        val videoSourceType = newsInfo?.videoSourceType ?: ""
        if (videoSourceType == VideoFeedsEntity.sourceTypeTvk()) {
            // If WGVideoPlayerServiceProtocol is not registered, videoPlayer becomes null and
            // every later videoPlayer?. call does nothing.
            videoPlayer = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                ?.createPlayer(context, playerConfig, PlayerType2.TVK)
        } else if (videoSourceType == VideoFeedsEntity.sourceTypeIjk()) {
            videoPlayer = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                ?.createPlayer(context, playerConfig, PlayerType2.IJK)
        } else if (videoSourceType == VideoFeedsEntity.sourceTypeYoutube()) {
            videoPlayer = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                ?.createPlayer(context, playerConfig, PlayerType2.YOUTUBE)
        } else {
            videoPlayer = ServiceManager.getService(WGVideoPlayerServiceProtocol::class.java)
                ?.createPlayer(context, playerConfig, PlayerType2.TXCLOUD)
        }

        videoPlayer?.addEventListener(object : PlayerCallbackAdapter() {
            override fun onPlayStateChanged(playerEvent: PlayerEvent?) {
                super.onPlayStateChanged(playerEvent)

            }

            override fun onPrepared(playerEvent: PlayerEvent?) {
                super.onPrepared(playerEvent)
                // The flag stops later onPrepared calls from reporting again until playVideo arms
                // it anew; contentId defaults to "" and contentType to 0.
                if (videoStarted) {
                    videoStarted = false
                    FeedsReportHelper.reportVideoExposure(
                        newsInfo?.contentId ?: "",
                        newsInfo?.contentType ?: 0
                    )
                }
            }

            override fun showMore() {
                super.showMore()
                // Opens sharing for the loaded feed with fixed report properties; iid carries the
                // feed's detailUrl, or "" when it is missing.
                DetailShareHelper.share(
                    activity,
                    session,
                    newsInfo!!,
                    "feeds_video_detail",
                    Properties().apply {
                        setProperty("pos", "1")
                        setProperty("type", "2")
                        setProperty("iid", newsInfo?.detailUrl ?: "")
                        setProperty("gameId", "-1")
                    })
            }

            override fun onFullScreenChanged(show: Boolean) {
                super.onFullScreenChanged(show)
                // In full screen the page content and the comment input host are hidden, and
                // leaving full screen shows both again.
                if (show) {
                    findViewById<View>(FeedsViewIds.contentId).visibility = View.GONE
                    getInputController()?.getAdapter()?.host?.visibility=View.GONE
                } else {
                    findViewById<View>(FeedsViewIds.contentId).visibility = View.VISIBLE
                    getInputController()?.getAdapter()?.host?.visibility=View.VISIBLE
                }


            }

        })
    }

    fun playVideo(videoUrl: String) {
        var videoUrl = videoUrl
        // An empty URL returns before any state changes, so videoStarted stays as it was and the
        // old player keeps its views.
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        videoStarted = true

        // Clearing the container removes any view left by an earlier player before this one
        // attaches.
        findViewById<FrameLayout>(FeedsViewIds.playerContainer).removeAllViews()

        videoPlayer?.stop()
        videoPlayer?.attachView(
            context as? Activity,
            findViewById<FrameLayout>(FeedsViewIds.playerContainer)
        )

        // Report options are set before startPlay so the play is reported with this URL and the
        // feed's ids.
        fillReportProperties(videoUrl)

        if (VideoFeedsEntity.sourceTypeTvk() == newsInfo?.videoSourceType) {
            // For this source type the URL goes into VideoPlayerInfo directly, with default
            // definition "sd" on a mobile network and "fhd" otherwise.
            videoPlayer?.startPlay(
                context as? Activity,
                "",
                VideoPlayerInfo(videoUrl).apply {
                    videoCover = newsInfo?.contentCover ?: ""
                    defaultDefn =
                        if (NetworkUtils.isMobileNetwork(context)) "sd" else "fhd"
                },
                VideoType2.VIDEO_TYPE_VOD,
                HashMap<String, Any>()
            )
            videoPlayer?.setVideoUrl(newsInfo?.contentCover ?: "")
        } else if (VideoFeedsEntity.sourceTypeYoutube() == newsInfo?.videoSourceType) {
            // For this source type the feed's own videoUrl is played, not the videoUrl argument.
            videoPlayer?.startPlay(
                context as? Activity,
                "",
                VideoPlayerInfo(newsInfo?.videoUrl).apply {
                    videoCover = newsInfo?.contentCover ?: ""
                },
                VideoType2.VIDEO_TYPE_VOD,
                HashMap<String, Any>()
            )

        } else {
            // Any other source type plays the URL as a single stream with definition "1" and a
            // label resolved through LiveStreamServiceProtocol, or "" when that service is
            // missing.
            videoPlayer?.startPlay(
                context as? Activity,
                "",
                VideoPlayerInfo(ArrayList<VideoStreamInfo>().apply {
                    add(VideoStreamInfo().apply {
                        url = videoUrl
                        definition = "1"
                        definitionName = ServiceManager.getService(LiveStreamServiceProtocol::class.java)?.getChatRoomPresenter()?.resolveString(1) ?: ""
                    })
                }).apply {
                    videoCover = newsInfo?.contentCover ?: ""
                },
                VideoType2.VIDEO_TYPE_URL,
                HashMap<String, Any>()
            )
        }

        // Seeking and looping are applied after startPlay on each call, so a replay also starts at
        // startPosition.
        videoPlayer?.seekTo(startPosition)
        videoPlayer?.setLooping(checkNetwork)

        // The extras map is created on first use and then reused; its videoImageUrl entry is
        // overwritten on each play.
        if (playerConfig?.extras == null) {
            playerConfig?.extras = HashMap()
        }
        playerConfig?.extras!!.put("videoImageUrl", newsInfo?.contentCover ?: "")

    }


    override fun setCommunityInfo(rsp: FeedsCommunityInfoRsp?) {
        super.setCommunityInfo(rsp)
    }


    /**
     * Builds the base play properties for the news-detail origin, adds the feed's ids when it is
     * loaded, and sets them on the current player.
     */
    private fun fillReportProperties(playUrl: String) {
        val properties =
            VideoReportUtils.buildPlayProperties(playUrl, PlayFrom.news_detail_video)
        newsInfo?.let {
            properties.setProperty("contentId", it.contentId)
            properties.setProperty("contentType", it.contentType.toString())
            properties.setProperty("sourceType", it.sourceType)
            properties.setProperty("sourceId", it.sourceId)
            properties.setProperty("commentAppid", it.commentAppid.toString())
        }
        videoPlayer?.setOptions(properties)
    }


    override fun bindNewsInfo(newsInfoRsp: NewsInfoRsp) {
        // Hides the back button that initViews wired up once the feed is bound.
        val backButton = contentView.findViewById<ImageView>(FeedsViewIds.backButton)
        backButton.visibility = View.INVISIBLE
        detailPresenter.bindVideoInfo(newsInfoRsp)
        // Either way setupPlayer runs before playVideo, so a new player exists when playback
        // starts.
        if (VideoFeedsEntity.sourceTypeTvk() == newsInfoRsp.videoSourceType) {
            setupPlayer(newsInfoRsp.videoUrl)
            playVideo(newsInfoRsp.videoUrl)
        } else if (VideoFeedsEntity.sourceTypeGouhuo() == newsInfoRsp.videoSourceType) {
            //搞货视频处理 搞货无法直接播放
            QueryGouhuoVideoUrlProtocol.fetchVideoUrl(newsInfoRsp.videoUrl, object : FeedCallback {
                // The success flag is not checked: an empty url (for example after a failed fetch)
                // falls back to the feed's own videoUrl, while any other url is played instead.
                override fun onResult(success: Boolean, url: String) {
                    if (TextUtils.isEmpty(url)) {
                        setupPlayer(newsInfoRsp.videoUrl)
                        playVideo(newsInfoRsp.videoUrl)
                    } else {
                        setupPlayer(url)
                        playVideo(url)
                    }
                }
            })
        } else {
            setupPlayer(newsInfoRsp.videoUrl)
            playVideo(newsInfoRsp.videoUrl)
        }

    }
}

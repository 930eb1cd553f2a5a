/*
 * Drives autoplay of one short-video feed item in a list: it builds player parameters from the
 * feed bean, creates a player through the item's provider, and starts, pauses or resumes playback
 * as the autoplay controller calls onBind and onStop. For IJK items without stream data it first
 * fetches a stream list over Retrofit, then plays. The private ItemState field gates this flow, so
 * a stream request starts only from IDLE or a failed state. Overlay masks, a centred play button
 * and a 4-second delayed runnable are shown, hidden and rescheduled in response to the player's
 * controller callbacks.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo.item

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.common.Destroyable
import lib.common.list.adapter.core.ViewHolder as BaseViewHolder
import app.log2.Logger
import com.tencent.wegame.autoplay.AutoPlayBaseController
import com.tencent.wegame.autoplay.AutoPlayItem
import com.tencent.wegame.autoplay.AutoPlayRecyclerViewController
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.event.PlayerEvent
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.privaza.framework.common.videoreport.VideoReportUtils
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.resizeImageUrl
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.PlayInfo
import com.tencent.wegame.moment.fmmoment.proto.GetVideoUrlService
import com.tencent.wegame.moment.fmmoment.shortvideo.PlayerParams
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoHelper
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoPlayerProvider
import com.tencent.wegame.moment.util.UrlUtils
import com.tencent.wegame.player.InteractivePlayer as IPlayerController
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import retrofit2.Call
import org.jetbrains.anko.backgroundColor
import java.util.ArrayList
import java.util.HashMap

private const val TAG = "ShortVideoBaseItem"

/**
 * 短视频业务逻辑基类
 */
class ShortVideoBaseItem(
    private val position: Int,
    private val itemView: ViewGroup,
    val viewHolder: BaseViewHolder,
    private val feedBean: FeedBean,
    private val playerContainer: ViewGroup,
    val context: Context,
    private val item: ShortVideoItem
) : AutoPlayItem {

    /**
     * Set by attachAutoPlayController; used to reset autoplay and advance after completion or
     * leaving fullscreen.
     */
    private var autoPlayController: AutoPlayRecyclerViewController? = null

    /**
     * Id handed to the play report options; set in createVideoInfo from the same field that feeds
     * title, or for UGC from coverUrl when non-empty.
     */
    private var videoId: String? = null
    /**
     * Rebuilt on every onBind, so any player info fetched earlier is dropped and an IJK item
     * fetches its streams again.
     */
    private var videoInfo: PlayerParams? = null
    private var playerController: VideoPlayerApi? = null
    /**
     * Starts as IJK but is overwritten in onBind with the type chosen in createVideoInfo.
     */
    private var playerType: PlayerType2? = PlayerType2.IJK
    /**
     * Loading, content and error page drawn over the empty container view.
     */
    private val loadingView: PageHelper
    /**
     * Tracked from onFullscreenChanged; decides whether the play button lives in playerContainer
     * or in the overlay attached to the activity content root.
     */
    private var fullscreen: Boolean = false
    private var fullscreenContainer: FrameLayout? = null

    /**
     * Looked up from the owning item on every access, so it follows whatever provider the item
     * currently returns.
     */
    val shortViewProvider: ShortVideoPlayerProvider
        get() = item.getShortPlayerProvider()

    /**
     * Created lazily by getFadeAnimation and dropped by resetMasks so the next fade starts from
     * scratch.
     */
    private var fadeAnimation: AlphaAnimation? = null
    private var playButton: ImageView? = null// 播放按钮
    /**
     * IDLE or ACTIVE_IN_REQ_VIDEO_INFO_FAILED let loadVideoStream send a request; the other two
     * values make it a no-op, which stops duplicate requests.
     */
    private var state: ItemState =
        ItemState.IDLE

    private enum class ItemState {
        IDLE,
        ACTIVE_IN_REQ_VIDEO_INFO_PENDING,
        ACTIVE_IN_REQ_VIDEO_INFO_FAILED,
        ACTIVE_IN_PLAY_VIDEO
    }

    init {
        // The container is made non-clickable with an opaque black background so the loading page
        // fully covers the item.
        loadingView =
            PageHelper(viewHolder.findViewById<View>(MomentViewIds.empty_container_view).apply {
                isClickable = false
                backgroundColor = 0xFF000000.toInt()
            }, true, true)
    }

    /**
     * 创建videoInfo
     */
    private fun createVideoInfo(): PlayerParams {
        // Only two feed kinds are mapped; for any other bean the returned params keep their
        // defaults and videoInfo and videoId are left as they were.
        val videoInfo = PlayerParams()

        if (feedBean is FeedVideoBean) {
            val video = feedBean.video
            val youTubeVideo = video?.video
            // The literal source value selects YOUTUBE, anything else TVK; in both branches the
            // chosen id goes into both title and videoId.
            if (TextUtils.equals(youTubeVideo?.source, "youtube")) {
                videoInfo.playerType = PlayerType2.YOUTUBE
                videoInfo.title = youTubeVideo?.youtube_id
                videoId = youTubeVideo?.youtube_id
            } else {
                videoInfo.playerType = PlayerType2.TVK
                videoInfo.title = youTubeVideo?.third_id
                videoId = youTubeVideo?.third_id
            }
            videoInfo.coverUrl = youTubeVideo?.player_url
            videoInfo.videoType = VideoType2.VIDEO_TYPE_VOD
            videoInfo.vid = youTubeVideo?.imgurl
            videoInfo.videoId = youTubeVideo?.title
            // Throws NullPointerException when video, its inner video or its duration is null.
            videoInfo.index = youTubeVideo?.duration!!

            this.videoInfo = videoInfo
            // Video beans are marked ready to play right away; UGC beans leave state untouched.
            state = ItemState.ACTIVE_IN_PLAY_VIDEO
        } else if (feedBean is FeedUgcBean) {
            val ugc = feedBean.ugc
            val ugcVideo = ugc?.video
            videoInfo.videoId = ugcVideo?.name
            videoInfo.videoType = VideoType2.VIDEO_TYPE_URL
            videoInfo.title = ugcVideo?.vid
            videoInfo.coverUrl = ugcVideo?.video_url
            videoInfo.vid = ugcVideo?.img_url
            // For UGC, startPosition holds height and duration holds width, with 0 for a missing
            // value; onBind compares the two to choose landscape.
            videoInfo.startPosition = ugcVideo?.height ?: 0
            videoInfo.duration = ugcVideo?.width ?: 0

            // coverUrl wins over title: title "a" with coverUrl "b" gives videoId "b"; title "a"
            // with coverUrl empty gives "a"; both empty gives null.
            var url: String? = if (!TextUtils.isEmpty(videoInfo.title))
                videoInfo.title else null
            if (!TextUtils.isEmpty(videoInfo.coverUrl))
                url = videoInfo.coverUrl
            videoInfo.playerType = PlayerType2.TXCLOUD
            videoId = url
        }

        return videoInfo
    }

    /**
     * Returns the cached params, building and caching them on first use.
     */
    fun getOrCreateVideoInfo(): PlayerParams {
        return videoInfo ?: createVideoInfo()
    }

    /**
     * 重置mask view
     */
    private fun resetMasks() {
        viewHolder.findViewById<View>(MomentViewIds.iv_mask_video)?.visibility = View.VISIBLE
        viewHolder.findViewById<View>(MomentViewIds.iv_mask_bottom)?.visibility = View.VISIBLE
        viewHolder.findViewById<View>(MomentViewIds.tv_title)?.visibility = View.VISIBLE
        // Cancels a pending mask runnable and any running fade so a stopped item does not animate
        // later.
        viewHolder.itemView?.removeCallbacks(hideMaskRunnable)
        fadeAnimation?.cancel()
        fadeAnimation = null
    }

    /**
     * 创建mask的渐变动画
     */
    private fun getFadeAnimation(): AlphaAnimation {
        if (fadeAnimation == null) {
            fadeAnimation = AlphaAnimation(0.0f, 1.0f)
            fadeAnimation?.duration = 600
        }
        // The lazy block above guarantees a non-null value here.
        return fadeAnimation!!
    }

    /**
     * Despite its name, this makes the bottom mask visible with a 600 ms fade-in from alpha 0 to 1
     * and then takes the play button away.
     */
    private val hideMaskRunnable = Runnable {
        viewHolder.findViewById<View>(MomentViewIds.iv_mask_bottom)?.let { bottomView ->
            bottomView.visibility = View.VISIBLE
            bottomView.startAnimation(getFadeAnimation())
        }

        removePlayButton()
    }

    private fun removePlayButton() {
        playButton?.visibility = View.GONE
        // Must match the container showPlayButton used, so it reads the same fullscreen flag; in
        // fullscreen the whole overlay is also detached from the content root.
        if (fullscreen) {
            fullscreenContainer?.removeView(playButton)
            ShortVideoHelper.getContentRoot(context as? Activity)
                ?.removeView(fullscreenContainer)
        } else {
            playerContainer.removeView(playButton)
        }
    }

    private fun loadVideoStream() {
        Logger.d(TAG, "state=" + state)
        // Only IDLE or a failed earlier attempt may start a request; the state becomes PENDING
        // before any network work so repeated calls are ignored.
        if (state == ItemState.IDLE || state == ItemState.ACTIVE_IN_REQ_VIDEO_INFO_FAILED) {
            loadingView.showLoading()
            state = ItemState.ACTIVE_IN_REQ_VIDEO_INFO_PENDING
            Logger.d(TAG, "loadVideoStream:" + viewHolder.adapterPosition)
            // Masks are hidden at once so only the loading page shows during the request.
            hideMasks()
            // With neither title nor coverUrl there is nothing to query, so the item goes straight
            // to the failed state and shows the retry page.
            if (TextUtils.isEmpty(videoInfo?.title) && TextUtils.isEmpty(videoInfo?.coverUrl)) {
                state = ItemState.ACTIVE_IN_REQ_VIDEO_INFO_FAILED
                showRetry()
                return
            }
            val call = CoreContext.getRetrofit(ServiceType.VIDEO)
                .create(GetVideoUrlService::class.java)
                .query(videoInfo?.title!!, 1, 1, "20,30,40", 123456)
            // NetworkOnly means the cache is not consulted and the result always comes from the
            // network.
            RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object :
                ResultListener<PlayInfo> {
                override fun onSuccess(call: Call<PlayInfo>, response: PlayInfo) {
                    // Both callbacks return without touching views or state once a Destroyable
                    // host reports it has been destroyed.
                    if ((context as? Destroyable)?.alreadyDestroyed() == true) {
                        return
                    }
                    // Elvis binds tighter than the comparison, so null data counts as size 0 and
                    // falls to the retry branch.
                    if (response.data?.size ?: 0 > 0) {
                        // The built stream list goes into videoInfo.player; that non-null player
                        // also means later posts in onBind no longer call loadVideoStream.
                        val videoList = ShortVideoHelper.buildVideoItems(response.data!!)
                        videoInfo?.player = VideoPlayerInfo().apply {
                            videoId = ""
                            videoTitle = videoInfo?.videoId ?: ""
                            videoCover = UrlUtils.addHttpScheme(videoInfo?.vid ?: "")
                                .resizeImageUrl(512) ?: ""
                            this.videoStreamList = videoList
                        }
                        Logger.i(TAG, "videoList:$videoList")
                        // State changes to playing before playVideo so onPrepared, which checks
                        // this state, will schedule the mask runnable.
                        state = ItemState.ACTIVE_IN_PLAY_VIDEO
                        loadingView.showContent()
                        playVideo()
                    } else {
                        showRetry()
                        Logger.e(TAG, AppUtils.getString(MomentResourceIds.short_video_base_item_2))
                        state = ItemState.ACTIVE_IN_REQ_VIDEO_INFO_FAILED
                    }
                }

                // Any failure leaves the state FAILED, which lets a later onBind or retry tap
                // start a new request.
                override fun onFailure(
                    call: Call<PlayInfo>,
                    code: Int,
                    msg: String,
                    t: Throwable
                ) {
                    if ((context as? Destroyable)?.alreadyDestroyed() == true) {
                        return
                    }
                    showRetry()
                    Logger.e(TAG, AppUtils.getString(MomentResourceIds.short_video_base_item_1))
                    state = ItemState.ACTIVE_IN_REQ_VIDEO_INFO_FAILED
                }
            })
        }
    }


    private fun playVideo() {
        Logger.d(TAG, "playVideo:${viewHolder.adapterPosition}")
        val videoUrl = videoInfo?.title
        // The URL handed to the player depends on type: TXCLOUD uses coverUrl, YOUTUBE and TVK use
        // title, any other type, including IJK, gets an empty string.
        val videoUrlTmp: String? = when (playerType) {
            PlayerType2.TXCLOUD -> videoInfo?.coverUrl
            PlayerType2.YOUTUBE, PlayerType2.TVK -> videoInfo?.title
            else -> ""
        }

        // For YOUTUBE the controller is cast to the interactive player type and seeked to index;
        // the cast throws ClassCastException if the provider returned another type.
        if (playerType == PlayerType2.YOUTUBE) {
            (playerController as IPlayerController).seekTo(videoInfo?.index!!.toLong())
        }
        // Stops whatever the controller was playing and attaches it to this item's container
        // before starting anew.
        playerController?.stop()
        playerController?.attachView(context as? Activity, playerContainer)
        playerController?.startPlay(
            context as? Activity, "", VideoPlayerInfo().apply {
                videoId = videoUrlTmp
                videoTitle = videoInfo?.videoId ?: ""
                videoCover = UrlUtils.addHttpScheme(videoInfo?.vid ?: "").resizeImageUrl(512) ?: ""
                // Streams stored under the "videoList" extra are reused if present; otherwise a
                // new list is made, and an HD entry with videoUrlTmp is appended only when the
                // list is an ArrayList.
                videoStreamList = videoInfo?.extras?.get("videoList") as? List<VideoStreamInfo>
                if (videoStreamList == null) {
                    videoStreamList = ArrayList()
                }
                val hdStream = VideoStreamInfo().apply {
                    definition = AppUtils.getString(MomentResourceIds.video_quality_hd)
                    url = videoUrlTmp
                }
                (videoStreamList as? ArrayList<VideoStreamInfo>)?.add(hdStream)
            }, videoInfo?.videoType!!, hashMapOf<String, Any>("title" to (videoInfo?.videoId ?: ""))
        )
        // Looping is on, so onCompletion fires only where the player reports completion despite
        // looping.
        playerController?.setLooping(true)

        // 播放器自己的controller
        playerController?.setVideoPlayerListener(object : PlayerCallbackAdapter() {
            // Each controller show re-shows the button, hides masks and restarts the 4000 ms
            // timer; removing first keeps a single pending runnable.
            override fun showController() {
                super.showController()
                Logger.i(TAG, "showController")
                showPlayButton()
                hideMasks()

                viewHolder.itemView?.removeCallbacks(hideMaskRunnable)
                viewHolder.itemView?.postDelayed(hideMaskRunnable, 4000)
            }


            override fun onCompletion(event: PlayerEvent) {
                super.onCompletion(event)
                Logger.i(TAG, "onCompletion")
                // Outside fullscreen, completion scrolls the list to the next item and resets
                // autoplay; in fullscreen nothing happens.
                if (!NetworkUtils.isFullScreen(context as Activity)) {
                    shortViewProvider.scrollToNextItem(viewHolder)
                    autoPlayController?.reset()
                }
            }

            override fun onPrepared(event: PlayerEvent) {
                super.onPrepared(event)
                // Ignores preparation events once the item has been stopped or moved out of the
                // play state.
                if (state != ItemState.ACTIVE_IN_PLAY_VIDEO)
                    return
                viewHolder.itemView?.removeCallbacks(hideMaskRunnable)
                viewHolder.itemView?.postDelayed(hideMaskRunnable, 4000)
            }

            override fun hideController() {
                super.hideController()
                removePlayButton()
                Logger.i(TAG, "hideController")
            }

            // Stores the flag before removePlayButton runs so the button is taken from the correct
            // container.
            override fun onFullscreenChanged(fullscreen: Boolean) {
                super.onFullscreenChanged(fullscreen)
                this@ShortVideoBaseItem.fullscreen = fullscreen
                if (!fullscreen) {
                    removePlayButton()
                    // On leaving fullscreen, an idle player advances to the next item, while a
                    // playing one just hides the masks again.
                    if (playerController?.currentState() == VideoPlayerApi.PlayState.PLAY_IDLE) {
                        autoPlayController?.reset()
                        shortViewProvider.scrollToNextItem(viewHolder)
                    } else if (playerController?.currentState() == VideoPlayerApi.PlayState.VIDEO_PLAYING) {
                        hideMasks()
                    }
                }
            }
        })
    }

    private fun hideMasks() {
        viewHolder.findViewById<View>(MomentViewIds.iv_mask_bottom)?.visibility = View.GONE
        viewHolder.findViewById<View>(MomentViewIds.iv_mask_video)?.visibility = View.GONE
        viewHolder.findViewById<View>(MomentViewIds.tv_title)?.visibility = View.GONE
    }

    /**
     * Both error pages retry by calling onBind, which rebuilds videoInfo and runs the whole start
     * sequence again.
     */
    private fun showRetry() {
        // Without a network the disconnect code and its message are shown; otherwise error code -1
        // with the generic message.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loadingView.showError(
                PageHelper.disconnectCode, AppUtils.getString(
                    MomentResourceIds.no_net_work_2
                )
            ) {
                onBind(viewHolder.itemView)
            }
        } else {
            loadingView.showError(-1, AppUtils.getString(
                MomentResourceIds.short_video_base_item
            )) {
                onBind(viewHolder.itemView)
            }
        }
    }

    /**
     * Detaches the button and overlay from any earlier parent before re-adding them, because
     * Android throws when adding a view that already has a parent.
     */
    private fun showPlayButton() {
        if (fullscreenContainer == null) {
            fullscreenContainer = FrameLayout(context)
        } else {
            fullscreenContainer?.removeView(playButton)
            ShortVideoHelper.getContentRoot(context as? Activity)
                ?.removeView(fullscreenContainer)
        }

        if (playButton == null) {
            playButton = ImageView(context)
            // Tapping while playing calls setAutoPlay2(true) and shows the play icon; tapping
            // while prepared turns looping on and removes the button; other states do nothing.
            playButton?.setOnClickListener {
                if (playerController?.currentState() == VideoPlayerApi.PlayState.VIDEO_PLAYING) {
                    playerController?.setAutoPlay2(true)
                    playButton?.setImageResource(MomentDrawableIds.play_icon)
                } else if (playerController?.currentState() == VideoPlayerApi.PlayState.VIDEO_PREPARED) {
                    playerController?.setLooping(true)
                    removePlayButton()
                }
            }
        } else {
            playerContainer.removeView(playButton)
        }

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        // In fullscreen the button is centred in a full-size overlay on the activity content root,
        // otherwise directly in playerContainer.
        if (fullscreen) {
            fullscreenContainer?.addView(
                playButton,
                params
            )
            ShortVideoHelper.getContentRoot(context as? Activity)
                ?.addView(
                    fullscreenContainer,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
        } else {
            playerContainer.addView(
                playButton,
                params
            )
        }

        // The icon reflects the player state when the button is shown: pause icon while playing,
        // play icon in every other state.
        if (playerController?.currentState() == VideoPlayerApi.PlayState.VIDEO_PLAYING) {
            playButton?.setImageResource(MomentDrawableIds.short_video_pause_icon)
        } else {
            playButton?.setImageResource(MomentDrawableIds.play_icon)
        }
        playButton?.visibility = View.VISIBLE
    }

    private fun createPlayer(type: PlayerType2, url: String): VideoPlayerApi? {
        return shortViewProvider.createPlayer(type, url)
    }

    /**
     * Throws ClassCastException if given any controller other than AutoPlayRecyclerViewController.
     */
    override fun attachAutoPlayController(autoPlayBaseController: AutoPlayBaseController) {
        autoPlayController = autoPlayBaseController as AutoPlayRecyclerViewController
    }

    /**
     * Resets the controller and then asks it to play this item's view again.
     */
    fun resetAutoPlay() {
        autoPlayController?.reset()
        autoPlayController?.playItem(
            this@ShortVideoBaseItem,
            itemView, true
        )
    }

    override fun onBind(view: View) {
        // Rebuilt on every bind, so the state set inside createVideoInfo also applies before the
        // checks below.
        videoInfo = createVideoInfo()
        // Same preference as createVideoInfo: coverUrl first, then title, else empty, which ends
        // the bind early.
        val videoUrl = if (!TextUtils.isEmpty(videoInfo?.coverUrl)) {
            videoInfo?.coverUrl
        } else if (!TextUtils.isEmpty(videoInfo?.title)) {
            videoInfo?.title
        } else {
            ""
        }

        if (videoInfo == null || TextUtils.isEmpty(videoUrl))
            return

        // Throws if the params carry no player type.
        playerType = videoInfo!!.playerType!!

        playerController = createPlayer(playerType!!, videoUrl!!)
        // Ensures the config has an extras map, then sets landscape when the value in
        // startPosition is not larger than duration: for UGC height 720 and width 1280 give
        // landscape, 1280 and 720 do not, and both 0 give landscape.
        playerController?.getPlayerConfig()?.let {
            if (it.extras == null) {
                it.extras = HashMap()
            }
            it.landscape = (videoInfo?.startPosition ?: 0) <= (videoInfo?.duration ?: 0)
        }
        // Fullscreen orientation copies the landscape choice made just above.
        playerController?.getPlayerConfig()?.apply {
            fullscreenLandscape = landscape
        }
        playerController?.let {
            // Passes the vid value with an http scheme added and resized to 512 to setVideoUrl,
            // and attaches play report properties keyed by videoId, the moment UGC list source and
            // the game id.
            it.setVideoUrl(UrlUtils.addHttpScheme(videoInfo?.vid).resizeImageUrl(512) ?: "")
            it.setOptions(VideoReportUtils.buildPlayProperties(
                videoId,
                PlayFrom.moment_ugc_list,
                feedBean.game_id.toString()
            ))
        }
        // A player that is already prepared and still has views in the container is resumed
        // instead of restarted: masks hide, the button shows and the 4000 ms runnable is
        // rescheduled.
        if (playerController?.currentState() == VideoPlayerApi.PlayState.VIDEO_PREPARED &&
            playerContainer.childCount > 0
        ) {
            state = ItemState.ACTIVE_IN_PLAY_VIDEO
            hideMasks()
            playerController?.onResume()
            showPlayButton()
            viewHolder.itemView?.removeCallbacks(hideMaskRunnable)
            viewHolder.itemView?.postDelayed(hideMaskRunnable, 4000)
            return
        }

        // Deferred through the main-thread handler so start-up runs after this bind call returns.
        MainThreadHandler.post(Runnable {
            // Only a non-TVK item without fetched player info checks further, and of those only
            // IJK requests streams; every other case plays directly.
            if (playerType != PlayerType2.TVK && videoInfo?.player == null) {
                if (playerType == PlayerType2.IJK) {
                    loadVideoStream()
                } else {
                    state = ItemState.ACTIVE_IN_PLAY_VIDEO
                    hideMasks()
                    playVideo()
                }
            } else {
                state = ItemState.ACTIVE_IN_PLAY_VIDEO
                hideMasks()
                playVideo()
            }
        })
    }

    override fun onStop(view: View) {
        Logger.d(TAG, "stop:${viewHolder.adapterPosition};title:${videoInfo?.videoId}")
        Logger.d(
            "nib-test",
            "stop:${viewHolder.adapterPosition};playerContainerView:$playerContainer, pos=$position, title=${videoInfo?.videoId}, itemView=$itemView"
        )
        // Only an item that reached the playing state pauses its player; pending or failed
        // requests are not cancelled here.
        if (state == ItemState.ACTIVE_IN_PLAY_VIDEO) {
            Logger.d(TAG, "real stop:${viewHolder.adapterPosition};title:${videoInfo?.videoId}")
            playerController?.pause()
        }
        resetMasks()
        viewHolder.itemView?.removeCallbacks(hideMaskRunnable)
        // Returning to IDLE lets the next loadVideoStream call send a fresh request.
        state = ItemState.IDLE
    }
}

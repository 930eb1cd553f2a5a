/*
 * Runs a live-stream chat room screen: a video area on top (player, loading view, error view or
 * recommendation list, all swapped inside playerContainer) and a tab pager below with a chat tab,
 * an anchor-moments tab and, when the room has a game zone, a game tab. Control flows from
 * initDelegate through parseIntent (reads videoId) to loadRoomInfo. The room detail it fetches
 * decides whether to play the returned stream URLs, fetch a stream through loadStream and validate
 * it with UrlChecker, or fall back to recommended lives or the error view. chatInfoDetail is the
 * shared state nearly every method reads, so initPlayer and initViewPager must only run after it
 * is set. Follow state stays in sync through FollowEvent on EventBus, and the delayed follow tip,
 * counter poller and dialog dismissal are posted on MainThreadHandler and removed in finish,
 * onPause or onDestroy.
 */
package com.tencent.wegame.livestream.chatroom

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.log.XlogHelper
import app.service.ServiceManager
import app.base.util.device.DensityUtils
import com.tencent.wegame.drawable2.player.NetworkUtils as NetUtil
import app.log2.Logger
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.dialog.CommonDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.dialog.DialogBuilder
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.video.VideoEventHub
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.drawable2.player.view.PlayErrorView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.livestream.Event
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.UrlChecker
import com.tencent.privaza.livestream.buildChatInfoProperties
import com.tencent.wegame.livestream.chatroom.view.FollowEvent
import com.tencent.wegame.livestream.chatroom.view.WGLivePlayerRecView
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoPlayErrorView
import com.tencent.wegame.livestream.home.view.behavior.DisplaySizeHelper as BehaviorHelper
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.ChatRoomInfoParam
import com.tencent.privaza.livestream.protocol.GetLiveNumInfoProtocol
import com.tencent.privaza.livestream.protocol.GetRecommandLiveListProtocol
import com.tencent.privaza.livestream.protocol.GetRecommandLiveListResult
import com.tencent.privaza.livestream.protocol.GetRecommandLiveParam
import com.tencent.privaza.livestream.protocol.GetRoomInfoProtocol
import com.tencent.privaza.livestream.protocol.LiveNumInfoParam
import com.tencent.privaza.livestream.protocol.LiveNumInfoResult
import com.tencent.wegame.livestream.protocol.LiveStreamProtocol
import com.tencent.wegame.livestream.protocol.LiveStreamResult
import com.tencent.privaza.livestream.protocol.ReportWatchLiveParam
import com.tencent.privaza.livestream.protocol.ReportWatchLiveProtocol
import com.tencent.privaza.livestream.protocol.ReportWatchLiveResult
import com.tencent.privaza.livestream.protocol.StreamUrls
import com.tencent.privaza.livestream.reportChatRoomBackToPortrait
import com.tencent.privaza.livestream.reportChatRoomChangeBrightness
import com.tencent.privaza.livestream.reportChatRoomChangeVolume
import com.tencent.privaza.livestream.reportChatRoomLockLandscape
import com.tencent.privaza.livestream.reportChatRoomPlayOrPause
import com.tencent.privaza.livestream.reportChatRoomPortraitExpose
import com.tencent.privaza.livestream.reportChatRoomSendDanmu
import com.tencent.privaza.livestream.reportChatRoomSwitchResolution
import com.tencent.privaza.livestream.reportChatRoomSwitchToLandscape
import com.tencent.privaza.livestream.reportChatRoomToggleDanmu
import com.tencent.privaza.livestream.reportChatRoomVisit
import com.tencent.privaza.livestream.reportLiveChatRoomFollowPopShow
import com.tencent.privaza.livestream.reportSubscribeAnchorClickFromChat
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.view.ResetCopyActionEditText
import com.tencent.wegame.player.view.controlview.WGVideoLoadingView
import com.tencent.privaza.pagereport.ReportMode
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import com.tencent.wegame.widgets.viewpager.FragmentPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPageMetaData
import com.tencent.wegame.widgets.viewpager.TabPagerController
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_chat_room.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bundleOf
import retrofit2.Call
import java.util.Properties
import com.tencent.privaza.livestream.chatroom.DanmakuListener
import com.tencent.privaza.livestream.chatroom.FollowTipsDialog

class ChatRoomActivity : BaseActivity(), DanmakuListener {
    private var player: VideoPlayerApi? = null
    /**
     * Live id taken from the intent's "videoId" query parameter; it is the id sent to the
     * room-info and watch reports, and the page only loads when it is positive.
     */
    private var videoId: Long = 0L
    /**
     * Entry source from the intent; null falls back to an "unknown" string or "unknow" in reports.
     */
    private var from: String? = null
    private var chatRoomId: Long = 0L
    private var loadingView: WGVideoLoadingView? = null
    private var errorView: WGLiveVideoPlayErrorView? = null
    private var pageHelper: PageHelper? = null
    private var pagerAdapter: TabPagerController? = null
    /**
     * Guards that make initViewPager run once per activity and initPlayer once per player
     * instance; loadStream clears playerInited when it releases the player so the next initPlayer
     * rebuilds it.
     */
    private var pagerInited = false
    private var playerInited = false
    var playerConfig: PlayerConfig? = null
        private set
    /**
     * True while a getLiveStream request is in flight, so repeated reload taps or onResume calls
     * don't start a second request.
     */
    private var liveStreamLoading = false
    var chatInfoDetail: ChatInfoDetail? = null
    /**
     * Remembers whether the counter text was visible before rotating to landscape, so
     * onConfigurationChanged can restore it in portrait.
     */
    private var numWasVisible = false
    /**
     * Current subscription state for this room's live_id, set from is_subcribe after room info
     * loads and updated only by onFollowEvent.
     */
    private var followState = false
    /**
     * Holds the latest follow-success dialog so it can be dismissed before a new one replaces it,
     * or by dismissDialogRunnable.
     */
    private var dialog: CommonDialog? = null
    private var followTipsView: View? = null
    /**
     * Set once the user closes the follow tip or the follow state changes; while true, tab
     * switches and rotations no longer bring the tip back.
     */
    private var followChanging = false
    /**
     * Set the first time showFollowTips runs; tab switches and rotations only re-show the tip
     * after this, so they never show it before its scheduled time.
     */
    private var tipsShown = false
    /**
     * Passed to setLooping in startPlayback; false only when the intent's detail_checknet
     * parameter is exactly "false".
     */
    private var checkNet = true

    /**
     * Player callbacks: a mute change stores the inverse as the room's volume preference, a reload
     * request refetches the stream, and the viewer counter follows the control bar by hiding with
     * it and sliding in when it appears.
     */
    private val playerListener = object : PlayerCallbackAdapter() {
        override fun onMuteChanged(muted: Boolean) {
            super.onMuteChanged(muted)
            LiveChatRoomUtils.setVolumeOpenAndLog(!muted)
        }

        override fun onReload() {
            loadStream()
        }

        override fun onControlViewHide() {
            super.onControlViewHide()
            tv_num.visibility = View.GONE
        }

        override fun onControlViewShow() {
            super.onControlViewShow()
            showNumAnimation()
        }
    }

    /**
     * Loads the anchor or cover image for the player, skipping when the view is null, the URL is
     * empty or the activity is already destroyed, and resizes it to the cover size from
     * BehaviorHelper.
     */
    private val imageCallback = object : PlayerConfig.IImageListener {
        override fun loadImage(view: ImageView?, url: String?) {
            if (view != null && !alreadyDestroyed() && !TextUtils.isEmpty(url)) {
                ImageLoader.of(view.context).load(url)
                    .override(BehaviorHelper.getCoverWidth(view.context), BehaviorHelper.getCoverHeight(view.context))
                    .into(view)
            }
        }
    }

    /**
     * Posted 60 seconds after room info loads when the user isn't following, and 300 ms after a
     * rotation to redraw the tip in the new layout.
     */
    val followTipsRunnable = Runnable { showFollowTips() }

    // Refreshes the watch/follow counters every 8 seconds while the room is shown
    private val liveNumPoller = object : Runnable {
        override fun run() {
            // live_id must be non-null here. onResume posts this only when live_id > 0, and
            // loadRoomInfo posts it only when a successful response has set a positive live_id.
            loadLiveNumInfo(chatInfoDetail?.live_id!!)
            MainThreadHandler.get().postDelayed(this, 8000L)
        }
    }

    /**
     * Posted 5 seconds after a follow succeeds so the success dialog closes by itself.
     */
    private val dismissDialogRunnable = Runnable { dismissDialog() }

    /**
     * The chat fragment is always page 0 of the pager; null before initViewPager has run or if
     * that page isn't a ChatRoomFragment.
     */
    private fun getChatFragment(): ChatRoomFragment? {
        return pagerAdapter?.getFragmentAt(0) as? ChatRoomFragment
    }

    /**
     * Removes the tip view from the root layout; showFollowTips and the close button, tab
     * switches, rotations and follow changes all call it before the tip is redrawn or hidden.
     */
    private fun removeFollowTips() {
        if (alreadyDestroyed()) {
            return
        }
        if (followTipsView != null) {
            (contentView as ViewGroup).removeView(followTipsView)
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Builds the player from chatInfoDetail and starts it; it requires chatInfoDetail with
     * non-null stream_urls.urls, which both callers (loadRoomInfo and the valid-URL branch of
     * loadStream) ensure first.
     */
    private fun initPlayer() {
        if (playerInited) {
            return
        }
        if (playerContainer != null) {
            playerContainer.removeAllViews()
            // The config and its extras are built once and kept across player rebuilds; only
            // chatRoomAvailable is refreshed on every call.
            if (playerConfig == null) {
                playerConfig = LiveChatRoomUtils.createVideoBuilder()
                playerConfig?.extras = HashMap<String, Any?>()
                playerConfig?.extras!!.put("userName", chatInfoDetail?.owner_name)
                playerConfig?.extras!!.put("headUrl", chatInfoDetail?.owner_pic)
                playerConfig?.setImageListener(imageCallback)
                // "liveId" is only put when live_id exists; loadRoomInfo overwrites it later if
                // the config already exists.
                if (chatInfoDetail?.live_id != null) {
                    playerConfig?.extras!!.put("liveId", chatInfoDetail?.live_id?.toString())
                }
                playerConfig?.extras!!.put("chatRoomInfo", chatInfoDetail)
                playerConfig?.freeFlow = chatInfoDetail?.is_free_flow == 1
            }
            playerConfig?.chatRoomAvailable = LiveChatRoomUtils.isChatRoomAvailable()
            // When the factory returns no player the method returns with playerInited still false,
            // so a later call can try again.
            if (player == null) {
                player = VideoPlayerFactory.getPlayer().obtainPlayer(this, playerConfig, PlayerType2.IJK)
            }
            if (player == null) {
                return
            }
            playerInited = true
            // Order matters: reset, then attach to playerContainer (which removeAllViews just
            // cleared of loading or error views), then start the first URL list before listeners
            // and options are added.
            player?.reset()
            player?.attachView(activity, playerContainer)
            // The URL list comes from chatInfoDetail, which loadStream fills with the validated
            // stream result before calling here.
            val videoStreamList = LiveChatRoomUtils.buildVideoUrlList(chatInfoDetail?.stream_urls?.urls!!)
            player?.let { videoPlayerApi ->
                val videoPlayerInfo = VideoPlayerInfo()
                videoPlayerInfo.setVideoTitle(chatInfoDetail!!.room_name ?: "")
                videoPlayerInfo.setVideoStreamList(videoStreamList)
                videoPlayerInfo.setVideoCover(chatInfoDetail?.room_pic)
                videoPlayerApi.startPlay(this, "", videoPlayerInfo, VideoType2.VIDEO_TYPE_URL_LIVE, HashMap<String, Any>())
            }
            player?.setDefinitionListener(object : VideoPlayerApi.DefinitionListener {
                override fun onDefinitionSelected(definition: String) {
                    showInputDialog()
                }
            })
            player?.setOptions(buildChatInfoProperties(chatInfoDetail!!))
            registerVideoEvents()
            player?.addEventListener(playerListener)
            // Applies the stored volume preference; playerListener.onMuteChanged writes it back
            // when the user toggles mute.
            player?.setMuted(!LiveChatRoomUtils.isChatRoomVolumeOpen)
        }
    }

    /**
     * Builds the tabs once: the chat tab always, the anchor tab when chatInfoDetail is set
     * (otherwise the list holds a null entry), and the game tab only when hasGameZone is true.
     */
    private fun initViewPager() {
        if (pagerInited) {
            return
        }
        pagerInited = true
        val tabPagerController = TabPagerController()
        tabPagerController.setPageChangeListener(object : TabPagerController.SimplePageChangeListener() {
            override fun onPageChanged(oldIndex: Int, oldPage: TabPageMetaData?, newIndex: Int, newPage: TabPageMetaData?) {
                super.onPageChanged(oldIndex, oldPage, newIndex, newPage)
                // Tabs 0 and 1 keep the follow button; any further tab (the game tab) hides it and
                // the tip.
                if (newIndex != 0 && newIndex != 1) {
                    removeFollowTips()
                    tv_follow.visibility = View.INVISIBLE
                } else {
                    tv_follow.visibility = View.VISIBLE
                    // The tip is only brought back if it has already been shown once, the user
                    // isn't following and hasn't closed it.
                    if (chatInfoDetail != null && !followState && !followChanging && tipsShown) {
                        showFollowTips()
                    }
                }
                // Tab switches are traced with the new tab's title and the entry source, using an
                // "unknown" string when either is null.
                val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
                if (reportServiceProtocol != null) {
                    val context = ContextHolder.getApplicationContext()
                    val value = Event.chat_room_tab_switch.value
                    val properties = Properties()
                    properties.put("title", newPage?.title ?: AppUtils.getString(R.string.unknown_txt))
                    properties.put("from", from ?: AppUtils.getString(R.string.unknown_txt))
                    reportServiceProtocol.traceEvent(context, value, properties)
                }
            }
        })
        tabPagerController.setupWithPageAdapter(tab_indicator_view, viewpager, supportFragmentManager)
        val chatTitle = AppUtils.getString(R.string.match_tab_list_protocol)
        val bundle = Bundle()
        bundle.putLong("videoId", videoId)
        // The chat fragment gets the whole room detail; the anchor and game tabs get it as JSON
        // under "info" when their fragment is created.
        bundle.putSerializable("chatRoomInfo", chatInfoDetail)
        val pages: MutableList<TabPageMetaData?> = mutableListOf(
            FragmentPageMetaData("/chat_room_page", chatTitle, ChatRoomFragment::class.java, bundle),
            chatInfoDetail?.let { detail ->
                object : TabPageMetaData("/chat_room_anchor_page", AppUtils.getString(R.string.item_live_stream_uploader_v)) {
                    override fun createFragment(): Fragment {
                        val momentServiceProtocol = ServiceManager.getService(MomentServiceProtocol::class.java)
                        val info = CoreContext.getGson().toJson(detail, ChatInfoDetail::class.java)
                        // A missing tgpid or gameid becomes 0 rather than skipping the tab.
                        return momentServiceProtocol.createMomentDetailFragment(detail.tgpid ?: 0L, bundleOf("info" to info))
                    }
                }
            }
        )
        if (hasGameZone()) {
            pages.add(chatInfoDetail?.let { detail ->
                object : TabPageMetaData("/chat_room_game_page", AppUtils.getString(R.string.txt_game)) {
                    override fun createFragment(): Fragment {
                        val momentServiceProtocol = ServiceManager.getService(MomentServiceProtocol::class.java)
                        val info = CoreContext.getGson().toJson(detail, ChatInfoDetail::class.java)
                        return momentServiceProtocol.createMomentFragment(detail.gameid ?: 0, bundleOf("info" to info))
                    }
                }
            })
        }
        tabPagerController.setPagesWithLimit(pages, 2)
        pagerAdapter = tabPagerController
    }

    /**
     * Forwards player UI events to this room's report functions; event ids not listed here are
     * ignored.
     */
    private fun registerVideoEvents() {
        VideoEventHub.setReportListener(object : VideoEventHub.Listener {
            override fun onEvent(context: Context, eventId: String, vararg args: String?) {
                when (eventId) {
                    "framework_video_video_lock_click" -> reportChatRoomLockLandscape()
                    "framework_video_danmu_switch_click" -> reportChatRoomToggleDanmu()
                    "framework_video_change_brightness" -> reportChatRoomChangeBrightness()
                    "framework_video_change_voice" -> reportChatRoomChangeVolume()
                    "framework_video_change_define" -> reportChatRoomSwitchResolution()
                }
            }

            // Fullscreen clicks with empty properties are ignored; "toFull" equal to "1" reports
            // entering landscape, anything else reports returning to portrait.
            override fun onEvent(context: Context?, eventId: String?, properties: Properties?) {
                if (properties == null) return
                when (eventId) {
                    "framework_video_fullscreen_click" -> if (!properties.isEmpty()) {
                        if (properties.get("toFull") == "1") {
                            reportChatRoomSwitchToLandscape()
                        } else {
                            reportChatRoomBackToPortrait()
                        }
                    }
                    "framework_video_video_play_or_pause_click" ->
                        reportChatRoomPlayOrPause(properties.get(Property.isFullSreen.name) == "1")
                }
            }
        })
    }

    private fun setupViews() {
        if (isFullScreen()) {
            requestedOrientation = 0
            window.setFlags(1024, 1024)
            if (playerContainer != null) {
                val layoutParams = playerContainer!!.layoutParams
                layoutParams.height = -1
                layoutParams.width = -1
            }
        }
        val layoutParams = playerContainer.layoutParams as ViewGroup.LayoutParams
        // Keeps the player at a 201:360 height-to-width ratio; a screen width of 1080 gives 1080 *
        // 201 / 360 = 603 pixels.
        layoutParams.height = (NetworkUtils.getScreenWidth(this) * 201 / 360).toInt()
        playerContainer.layoutParams = layoutParams
        // Styles the page helper's root view and hands it to PageHelper, which loadRoomInfo uses
        // for its loading and error states, so this must run before loadRoomInfo.
        val contentView = contentView.findViewById<View>(R.id.page_helper_root_view).apply {
            findViewById<TextView>(R.id.empty_hint_view).setTextColor(resources.getColor(R.color.C6))
            backgroundColor = resources.getColor(R.color.C3)
        }
        pageHelper = PageHelper(contentView)
        iv_empty_back.setOnClickListener { finish() }
        reportChatRoomPortraitExpose()
        // Follow button: does nothing before room info has a live_id, reports the click with the
        // action it is about to take, and asks for confirmation only when unfollowing. followState
        // itself is changed in onFollowEvent, not here.
        tv_follow.setOnClickListener { view ->
            if (chatInfoDetail?.live_id == null) {
                return@setOnClickListener
            }
            chatInfoDetail?.let { detail ->
                reportSubscribeAnchorClickFromChat(detail, Module.live_detail_portrait, !followState)
            }
            if (followState) {
                val dialogBuilder = DialogBuilder(getContext())
                dialogBuilder.setNegativeText(AppUtils.getString(R.string.permission_cancel))
                dialogBuilder.setMessage(AppUtils.getString(R.string.w_g_live_anchor_info_view))
                dialogBuilder.setPositiveListener(DialogInterface.OnClickListener { _, _ ->
                    dialogBuilder.dismiss()
                    LiveChatRoomUtils.toggleAttention(getContext(), chatInfoDetail?.live_id!!, view, !followState)
                })
                // Cancelling the unfollow dialog re-enables the button.
                dialogBuilder.setNegativeListener(DialogInterface.OnClickListener { _, _ ->
                    dialogBuilder.dismiss()
                    tv_follow.isEnabled = true
                })
                dialogBuilder.show()
            } else {
                LiveChatRoomUtils.toggleAttention(getContext(), chatInfoDetail?.live_id!!, view, !followState)
            }
        }
    }

    /**
     * True only when has_gamezone is 1; a null field counts as 0. It controls the game tab and
     * whether the game name is added to the counter text.
     */
    private fun hasGameZone(): Boolean {
        return (chatInfoDetail?.has_gamezone ?: 0) == 1
    }

    /**
     * Fallback when no playable stream is found: a gameid of 0 or more loads recommended lives for
     * that game, and a null or negative gameid shows the error view.
     */
    private fun checkGameAndLoad() {
        if (chatInfoDetail != null && (chatInfoDetail?.gameid ?: -1) >= 0) {
            loadRecommendList(chatInfoDetail?.gameid!!)
            return
        }
        showPlayError()
    }

    /**
     * Fetches a fresh stream URL; it does nothing while offline or while a request is already
     * running. The current player is stopped, released and dropped first so initPlayer builds a
     * new one around the new URL.
     */
    private fun loadStream() {
        if (NetworkUtils.isNetworkConnected(getContext()) && !liveStreamLoading) {
            liveStreamLoading = true
            showLoading()
            if (player != null) {
                playerInited = false
                player?.stop()
                player?.release()
                player = null
            }
            // Missing fields are sent as -1.
            val liveId = chatInfoDetail?.live_id ?: -1L
            val roomId = chatInfoDetail?.chat_roomid ?: -1L
            val liveType = chatInfoDetail?.live_type ?: -1
            LiveStreamProtocol.getLiveStream("ChatRoomActivity", liveId, roomId, liveType)
                .subscribe(object : Observer<LiveStreamResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Destroyed activities return early here, leaving liveStreamLoading set;
                    // onError and onComplete also clear it.
                    override fun onNext(liveStreamResult: LiveStreamResult) {
                        if (alreadyDestroyed()) {
                            return
                        }
                        liveStreamLoading = false
                        Logger.d("ChatRoomActivity", "getLiveStream onResponse")
                        // Only the first URL is checked: an empty one goes to the game fallback,
                        // otherwise UrlChecker decides between playing and the fallback. An empty
                        // or null list also falls back.
                        if ((liveStreamResult.urls?.size ?: 0) > 0) {
                            val url = liveStreamResult.urls!![0]?.url
                            Logger.d("ChatRoomActivity", "getLiveStream url:$url")
                            if (TextUtils.isEmpty(url)) {
                                checkGameAndLoad()
                                return
                            }
                            UrlChecker.requestBoolean(url ?: "", DataLoader.Callback2<Boolean> { _, _, isValid ->
                                Logger.i("ChatRoomActivity", "getLiveStream checkLiveUrl isValid:$isValid")
                                if (alreadyDestroyed()) {
                                    return@Callback2
                                }
                                if (isValid) {
                                    if (chatInfoDetail?.stream_urls == null) {
                                        chatInfoDetail?.stream_urls = StreamUrls()
                                    }
                                    // The whole URL list from the result replaces the room's
                                    // stream URLs, which initPlayer then reads.
                                    chatInfoDetail?.stream_urls?.urls = liveStreamResult.urls
                                    initPlayer()
                                    startPlayback()
                                } else {
                                    checkGameAndLoad()
                                }
                            })
                            return
                        }
                        checkGameAndLoad()
                    }

                    override fun onError(e: Throwable) {
                        liveStreamLoading = false
                        showPlayError()
                    }

                    override fun onComplete() {
                        liveStreamLoading = false
                    }
                })
        }
    }

    /**
     * Shows the follow tip under the follow button in portrait or as a bottom card in landscape.
     * tipsShown is set before the destroyed check so later tab switches and rotations are allowed
     * to re-show it.
     */
    private fun showFollowTips() {
        tipsShown = true
        if (alreadyDestroyed()) {
            return
        }
        // Nothing is drawn while the follow button is hidden (game tab) or once the user follows;
        // any old tip is removed first so two are never stacked.
        if (tv_follow != null && tv_follow.visibility == View.VISIBLE) {
            removeFollowTips()
            if (!followState && chatInfoDetail != null) {
                reportLiveChatRoomFollowPopShow()
                if (!NetworkUtils.isLandscape(activity)) {
                    followTipsView = View.inflate(getContext(), R.layout.live_follow_tips_dialog, null)
                    val rootLayout = contentView as ConstraintLayout
                    // WRAP_CONTENT params pinned to the parent's top-right corner, then sized to
                    // 170 x 50 dp, with the top margin set to the follow button's bottom edge so
                    // the tip sits right below it.
                    val layoutParams = ConstraintLayout.LayoutParams(-2, -2)
                    layoutParams.rightToRight = 0
                    layoutParams.topToTop = 0
                    layoutParams.width = DensityUtils.dp2px(170)
                    layoutParams.height = DensityUtils.dp2px(50)
                    layoutParams.topMargin = rootLayout.findViewById<TextView>(R.id.tv_follow)?.bottom ?: 0
                    layoutParams.rightMargin = DensityUtils.dp2px(9)
                    rootLayout.addView(followTipsView, layoutParams)
                } else {
                    val followTipsDialog = FollowTipsDialog(getContext(), chatInfoDetail!!)
                    followTipsView = followTipsDialog.inflate(contentView as ViewGroup)
                    val rootLayout = contentView as ConstraintLayout
                    // In landscape the card is pinned to the parent's bottom, left and right, so
                    // it is centred horizontally 67 dp above the bottom edge.
                    val layoutParams = ConstraintLayout.LayoutParams(-2, -2)
                    layoutParams.bottomToBottom = 0
                    layoutParams.rightToRight = 0
                    layoutParams.leftToLeft = 0
                    layoutParams.bottomMargin = DensityUtils.dp2px(67)
                    rootLayout.addView(followTipsView, layoutParams)
                }
                // Closing the tip sets followChanging, which stops tab switches and rotations from
                // showing it again.
                followTipsView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                    followChanging = true
                    removeFollowTips()
                }
            }
        }
    }

    /**
     * Opens the danmu input dialog. Send posts the trimmed text through the chat fragment only
     * when the chat room is open and entered; otherwise it shows one of two toasts.
     */
    private fun showInputDialog() {
        val inputDialog = LiveChatRoomUtils.createDanmuInputDialog(getContext())
        val dialogInputEditText = inputDialog.findViewById<ResetCopyActionEditText>(R.id.et_input_content)
        inputDialog.findViewById<Button>(R.id.btn_send).setOnClickListener {
            if (!ChatRoomManagerEx.isChatRoomOpen()) {
                ToastUtils.showToast(AppUtils.getString(R.string.chat_room_activity_1))
                return@setOnClickListener
            }
            val chatRoomManager = ChatRoomManagerEx.getInstance()
            if (chatRoomManager != null && chatRoomManager.isEntered) {
                reportChatRoomSendDanmu(true, chatInfoDetail?.live_id ?: 0L)
                getChatFragment()?.sendMessage(dialogInputEditText.text.toString().trim())
                inputDialog.dismiss()
                return@setOnClickListener
            }
            ToastUtils.showToast(AppUtils.getString(R.string.chat_room_activity_2))
            inputDialog.dismiss()
        }
        inputDialog.show()
        // The keyboard is requested 100 ms after show so the dialog's edit text is attached first;
        // it is skipped if the activity is destroyed by then.
        MainThreadHandler.get().postDelayed({
            if (!isDestroyed) {
                LiveChatRoomUtils.showKeyboard(dialogInputEditText)
            }
        }, 100L)
    }

    /**
     * The error view is created once and reused; its reload button runs loadStream again. Swapping
     * views into the container is wrapped so a failure only gets logged.
     */
    private fun showPlayError() {
        if (errorView == null) {
            errorView = WGLiveVideoPlayErrorView(getContext())
            errorView?.setIVideoPlayerrorListener(object : PlayErrorView.IVideoPlayerrorListener {
                override fun onReload() {
                    loadStream()
                }

                override fun UIClickResponse(clickAction: ClickAction?) {
                }

                override fun onClose() {
                }
            })
        }
        try {
            playerContainer.removeAllViews()
            playerContainer.addView(errorView)
        } catch (e: Exception) {
            XlogHelper.printStack(e)
        }
    }

    /**
     * Any earlier success dialog is dismissed before the reference is replaced, so only one is
     * held.
     */
    private fun showFollowSuccessDialog() {
        dialog?.dismiss()
        dialog = LiveChatRoomUtils.showPushOpenTips(getContext(), chatInfoDetail?.live_id ?: 0L, false)
        dialog?.show()
    }

    /**
     * Puts a single reused loading view into the player container, replacing whatever was there;
     * loadStream shows it before each stream request.
     */
    private fun showLoading() {
        try {
            if (loadingView == null) {
                loadingView = WGVideoLoadingView(getContext())
            }
            playerContainer.removeAllViews()
            playerContainer.addView(loadingView)
            loadingView?.start()
        } catch (e: Exception) {
            XlogHelper.printStack(e)
        }
    }

    @SuppressLint("ResourceType")
    override fun initDelegate() {
        super.initDelegate()
        setContentView(R.layout.activity_chat_room)
        window.setBackgroundDrawable(ColorDrawable(-16777216))
        System.currentTimeMillis()
        if (!parseIntent(intent)) {
            ToastUtils.showToast(AppUtils.getString(R.string.chat_room_activity))
            finish()
            return
        }
        setupViews()
        if (videoId > 0L) {
            pageHelper?.showLoading()
            iv_empty_back.visibility = View.VISIBLE
            loadRoomInfo(videoId)
            MainThreadHandler.get().postDelayed({ reportWatchLive(videoId) }, 500L)
        }
        EventBus.getDefault().register(this)
        reportChatRoomVisit(from)
    }

    /**
     * Slides the counter text up into place from 110 pixels below over 100 ms, using absolute
     * offsets; skipped in landscape, where the counter stays hidden.
     */
    fun showNumAnimation() {
        if (NetworkUtils.isLandscape(activity)) {
            return
        }
        val animation = TranslateAnimation(0, 0.0f, 0, 0.0f, 0, 110.0f, 0, 0.0f)
        animation.reset()
        animation.duration = 100L
        tv_num.visibility = View.VISIBLE
        tv_num.animation = animation
        animation.startNow()
    }

    /**
     * Applies looping from checkNet to the current player; errors from the player are printed and
     * not rethrown.
     */
    protected fun startPlayback() {
        if (player == null) {
            return
        }
        try {
            player!!.setLooping(checkNet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the poller and detaches the player and image callback as soon as finish is called,
     * without waiting for onDestroy.
     */
    override fun finish() {
        XlogHelper.log("ChatRoomActivity", "finish")
        EventBus.getDefault().unregister(this)
        try {
            player?.pause()
            player?.reset()
            MainThreadHandler.get().removeCallbacks(liveNumPoller)
            playerConfig?.setImageListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    /**
     * The tip's layout depends on orientation, so it is removed and, if it should still show,
     * redrawn 300 ms later by followTipsRunnable.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        removeFollowTips()
        if (chatInfoDetail != null && !followState && !followChanging && tipsShown) {
            MainThreadHandler.get().postDelayed(followTipsRunnable, 300L)
        }
        // Landscape hides the counter and remembers if it was visible; portrait restores it only
        // in that case.
        if (NetworkUtils.isLandscape(activity)) {
            numWasVisible = tv_num.visibility == View.VISIBLE
            tv_num.visibility = View.GONE
        } else if (numWasVisible) {
            tv_num.visibility = View.VISIBLE
        }
    }

    /**
     * Removes every runnable this class posts so none runs after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        tv_num?.clearAnimation()
        MainThreadHandler.get().removeCallbacks(followTipsRunnable)
        MainThreadHandler.get().removeCallbacks(liveNumPoller)
        MainThreadHandler.get().removeCallbacks(dismissDialogRunnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followEvent: FollowEvent) {
        Logger.d("ChatRoomActivity", "onFollowEvent:$followEvent;cur\uff1a$followState")
        if (followEvent.liveId == chatInfoDetail?.live_id && followEvent.isFollow != followState) {
            removeFollowTips()
            // Once the follow state changes the tip is never brought back.
            followChanging = true
            followState = followEvent.isFollow
            Logger.d("ChatRoomActivity", "onFollowEvent setFollowState")
            updateFollowButton(followEvent.isFollow)
            // A new follow shows the push-notification tip dialog and closes it 5 seconds later.
            if (followEvent.isFollow) {
                showFollowSuccessDialog()
                MainThreadHandler.get().postDelayed(dismissDialogRunnable, 5000L)
            }
        }
    }

    /**
     * The player gets the first chance at key presses; only keys it doesn't consume go to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (player != null && player!!.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses playback, ends the timed page event started in onResume with the same id and source,
     * sends the page-tag trace, releases the factory's player and stops the counter poller.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
        val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        if (reportServiceProtocol != null) {
            val context = ContextHolder.getApplicationContext()
            val value = Event.chat_room_page_ei.value
            val properties = Properties()
            properties.put("id", videoId)
            properties.put("from", from ?: AppUtils.getString(R.string.unknown_txt))
            reportServiceProtocol.traceEventEndWithFlags(context, value, properties, true)
        }
        val pageReportProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        if (pageReportProtocol != null) {
            pageReportProtocol.traceEvent(ContextHolder.getApplicationContext(), "01003015", getExtraProperties())
        }
        VideoPlayerFactory.getPlayer().releasePlayer()
        MainThreadHandler.get().removeCallbacks(liveNumPoller)
    }

    /**
     * Refetches the stream when the player is idle or in error, or prepared with room detail
     * loaded. With no player, currentState() is null and nothing is refetched here.
     */
    override fun onResume() {
        super.onResume()
        if (chatInfoDetail != null && player?.currentState() == VideoPlayerApi.PlayState.VIDEO_PREPARED) {
            loadStream()
        } else if (player?.currentState() == VideoPlayerApi.PlayState.PLAY_IDLE) {
            loadStream()
        } else if (player?.currentState() == VideoPlayerApi.PlayState.VIDEO_ERROR) {
            loadStream()
        }
        val reportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        if (reportServiceProtocol != null) {
            val context = ContextHolder.getApplicationContext()
            val value = Event.chat_room_page_ei.value
            val properties = Properties()
            properties.put("id", videoId)
            properties.put("from", from ?: AppUtils.getString(R.string.unknown_txt))
            // Starts the timed page event that onPause ends; both use the same event, id and
            // source so they pair up.
            reportServiceProtocol.traceEventStartWithFlags(context, value, properties, true)
        }
        val pageReportProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        if (pageReportProtocol != null) {
            pageReportProtocol.traceEvent(ContextHolder.getApplicationContext(), "01003015", getExtraProperties())
        }
        // Restarts the counter poller paused in onPause, only when room info has a positive
        // live_id.
        if ((chatInfoDetail?.live_id ?: 0L) > 0L) {
            MainThreadHandler.get().postDelayed(liveNumPoller, 500L)
        }
    }

    /**
     * Requests recommended lives for the game and shows them in the player area; failures and a
     * lost connection show the error view instead.
     */
    private fun loadRecommendList(gameId: Int) {
        val param = GetRecommandLiveParam(gameId, 2)
        val protocol = CoreContext.getRetrofit(ServiceType.PROFILE2).create(GetRecommandLiveListProtocol::class.java)
        val json = CoreContext.getGson().toJson(param)
        val recLiveList = protocol.getRecLiveList(json)
        RetrofitCacheHttp.request(recLiveList, CacheMode.NetworkOnly, object : ResultListener<GetRecommandLiveListResult> {
            override fun onFailure(call: Call<GetRecommandLiveListResult>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                loadingView?.stop()
                showPlayError()
            }

            override fun onSuccess(call: Call<GetRecommandLiveListResult>, response: GetRecommandLiveListResult) {
                if (alreadyDestroyed()) {
                    return
                }
                if (NetUtil.isNetworkAvailable(getContext())) {
                    showRecommendPage(response)
                } else {
                    showPlayError()
                }
            }
        })
    }

    override fun getReportMode(): ReportMode {
        return ReportMode.EI_WITH_DURATION
    }

    /**
     * Extra page-report properties: type "live" and the entry source, defaulting to "unknow".
     */
    override fun getExtraProperties(): Properties {
        val properties = Properties()
        properties.put("type", "live")
        properties.put("from", from ?: "unknow")
        return properties
    }

    /**
     * Loads the room detail for the intent's id. Request failures and a non-zero result both show
     * a PageHelper error whose retry reloads with videoId.
     */
    private fun loadRoomInfo(liveId: Long) {
        Logger.d("ChatRoomActivity", "getRoomInfo:$liveId")
        val protocol = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetRoomInfoProtocol::class.java)
        val param = ChatRoomInfoParam()
        param.live_id = liveId
        param.from = 1
        val roomInfo = protocol.getRoomInfo(param)
        RetrofitCacheHttp.request(roomInfo, CacheMode.NetworkOnly, object : ResultListener<ChatInfoDetail> {
            override fun onFailure(call: Call<ChatInfoDetail>, code: Int, msg: String, t: Throwable) {
                if (alreadyDestroyed()) {
                    return
                }
                Logger.i("ChatRoomActivity", "getRoomInfo onFailure")
                pageHelper?.showError(-1, msg) {
                    pageHelper?.showLoading()
                    iv_empty_back.visibility = View.VISIBLE
                    loadRoomInfo(videoId)
                }
                iv_empty_back.visibility = View.VISIBLE
            }

            override fun onSuccess(call: Call<ChatInfoDetail>, response: ChatInfoDetail) {
                if (alreadyDestroyed()) {
                    return
                }
                Logger.d("ChatRoomActivity", "getRoomInfo onResponse")
                if (response.result != 0) {
                    pageHelper?.showError(-1, LiveChatRoomUtils.getNetErrorMessage()) {
                        pageHelper?.showLoading()
                        iv_empty_back.visibility = View.VISIBLE
                        loadRoomInfo(videoId)
                    }
                    iv_empty_back.visibility = View.VISIBLE
                } else {
                    Logger.d("ChatRoomActivity", "getRoomInfo onResponse result:$response")
                    // Only a zero result is treated as success; chatInfoDetail is assigned before
                    // any of the steps below read it.
                    pageHelper?.showContent()
                    iv_empty_back.visibility = View.GONE
                    chatInfoDetail = response
                    // Chooses playback: existing stream URLs play directly, a live_type of 6
                    // fetches a stream, and anything else goes to the game fallback.
                    if ((chatInfoDetail?.stream_urls?.urls?.size ?: 0) > 0) {
                        initPlayer()
                        startPlayback()
                    } else if ((chatInfoDetail?.live_type ?: -1) == 6) {
                        loadStream()
                    } else {
                        checkGameAndLoad()
                    }
                    // The follow state comes from is_subcribe being 1 and is broadcast so other
                    // FollowEvent subscribers match it.
                    followState = chatInfoDetail?.is_subcribe == 1
                    updateFollowButton(followState)
                    EventBus.getDefault().post(FollowEvent(chatInfoDetail?.live_id, followState))
                    chatRoomId = chatInfoDetail?.chat_roomid ?: 0L
                    // The config built earlier may lack the id, so it is refreshed here once room
                    // info is known.
                    if (playerConfig?.extras != null) {
                        playerConfig?.extras!!.put("liveId", chatInfoDetail?.live_id?.toString())
                    }
                    if ((chatInfoDetail?.live_id ?: 0L) > 0L) {
                        MainThreadHandler.get().postDelayed(liveNumPoller, 500L)
                    }
                    // The follow tip is scheduled 60 seconds out only for viewers who don't follow
                    // yet.
                    if (!followState) {
                        MainThreadHandler.get().postDelayed(followTipsRunnable, 60000L)
                    }
                    // The pager is built after chatInfoDetail is set because its tabs need it; the
                    // chat fragment then gets this activity as danmaku listener and joins the
                    // room.
                    initViewPager()
                    (pagerAdapter?.getFragmentAt(0) as? ChatRoomFragment)?.apply { setDanmakuListener(this@ChatRoomActivity) }?.joinRoom(chatInfoDetail)
                }
            }
        })
    }

    /**
     * Reads videoId, from and detail_checknet from the intent's data URI; returns true only for a
     * positive videoId. For example "?videoId=123&from=home" gives 123 and true, while a missing
     * or non-numeric videoId gives 0 and false.
     */
    private fun parseIntent(intent: Intent?): Boolean {
        if (intent != null) {
            val data = intent.data
            if (data != null) {
                videoId = data.getQueryParameter("videoId")?.toLongOrNull() ?: 0L
                from = data.getQueryParameter("from")
                if (TextUtils.equals("false", data.getQueryParameter("detail_checknet"))) {
                    checkNet = false
                }
                return videoId > 0L
            }
        }
        return false
    }

    /**
     * Danmaku received by the chat fragment is forwarded to the player; it is dropped while no
     * player exists.
     */
    override fun onDanmaku(msg: BaseDanmakuData) {
        player?.addDanmaku(msg)
    }

    /**
     * Sends one watch report for the id as a single-element string list; the result is only logged
     * and failures are ignored.
     */
    private fun reportWatchLive(liveId: Long?) {
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(ReportWatchLiveProtocol::class.java)
            .report(ReportWatchLiveParam(listOf(liveId.toString())))
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<ReportWatchLiveResult> {
            override fun onSuccess(call: Call<ReportWatchLiveResult>, response: ReportWatchLiveResult) {
                Logger.i("alex", "reportWathc onResponse :" + response.result)
            }

            override fun onFailure(call: Call<ReportWatchLiveResult>, code: Int, msg: String, t: Throwable) {
            }
        })
    }

    /**
     * Fetches watch and follow counts for the counter text; results with a non-zero code or
     * negative counts are only logged. For example watch_num 41 and follows_num 7 show 42 and 7
     * between the two label strings, then five spaces and the game name when there is no game
     * zone.
     */
    private fun loadLiveNumInfo(liveId: Long) {
        val liveNumInfo = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetLiveNumInfoProtocol::class.java)
            .getLiveNumInfo(LiveNumInfoParam(liveId))
        RetrofitCacheHttp.request(liveNumInfo, CacheMode.NetworkOnly, object : ResultListener<LiveNumInfoResult> {
            override fun onSuccess(call: Call<LiveNumInfoResult>, result: LiveNumInfoResult) {
                if (alreadyDestroyed()) {
                    return
                }
                try {
                    if (result.result == 0 && result.follows_num >= 0 && result.watch_num >= 0) {
                        val buffer = StringBuffer()
                        buffer.append(AppUtils.getString(R.string.chat_room_activity_9))
                        buffer.append(result.watch_num + 1)
                        buffer.append(AppUtils.getString(R.string.chat_room_activity_10))
                        buffer.append(result.follows_num)
                        if (!hasGameZone()) {
                            buffer.append("     ")
                            buffer.append(chatInfoDetail?.game_name ?: "")
                        }
                        tv_num.text = buffer.toString()
                    } else {
                        Logger.e("ChatRoomActivity", "getLiveNumInfo onResponse fail result:" + result.result)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<LiveNumInfoResult>, code: Int, msg: String, t: Throwable) {
            }
        })
    }

    override fun getPageName(): String {
        return resources.getString(R.string.host_chat_room)
    }

    /**
     * Replaces the player area with a recommendation view built from the room detail and the last
     * live time (0 when missing), and hides the counter.
     */
    private fun showRecommendPage(result: GetRecommandLiveListResult) {
        val recView = WGLivePlayerRecView(getContext())
        recView.setChatInfoDetail(chatInfoDetail)
        tv_num.visibility = View.GONE
        recView.setRecommendData(chatInfoDetail?.last_livetime ?: 0L, result)
        playerContainer.removeAllViews()
        playerContainer.addView(recView)
    }

    /**
     * Switches the follow button between a grey subscribed look and a yellow follow look, with
     * matching text; tv_follow may be null, in which case nothing changes.
     */
    private fun updateFollowButton(isFollow: Boolean) {
        tv_follow?.setBackgroundColor(Color.parseColor(if (isFollow) "#d9d9d9" else "#ffbf37"))
        tv_follow?.text = AppUtils.getString(if (isFollow) R.string.subscribed_txt else R.string.chat_room_activity_11)
    }

    private fun isFullScreen(): Boolean {
        return false
    }

    override fun getPageTag(): String {
        return "01003015"
    }
}

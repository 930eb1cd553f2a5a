/*
 * Plays one match live stream full screen in a video player and lets the viewer send chat messages
 * over it. The chat info arrives as a serialized extra; initDelegate builds and attaches the
 * player, then applyFitsSystemWindows either plays the stream addresses already present or, for
 * live type 6, queries them from the server. A queried result is accepted only after its first
 * address passes a validity check. Its addresses are then copied into the shared chatInfoDetail
 * and applyFitsSystemWindows runs again to start playback. Loading and error views replace the
 * player's content in the same container, and loadingInProgress stops a second query from starting
 * while one is running.
 */
package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.drawable2.player.view.PlayErrorView
import com.tencent.privaza.framework.common.device.UrlUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.UrlChecker
import com.tencent.privaza.livestream.buildChatInfoProperties
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoPlayErrorView
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.LiveStreamResult
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.privaza.livestream.protocol.SendMsgExt
import com.tencent.privaza.livestream.protocol.StreamUrls
import com.tencent.wegame.livestream.protocol.queryLiveStream
import com.tencent.wegame.player.PlayerType2 as PlayerType
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.view.ResetCopyActionEditText
import com.tencent.wegame.player.view.controlview.WGVideoLoadingView
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2 as VideoType
import com.tencent.wegame.videoplayer.common.player.config
import com.tencent.wegame.videoplayer.common.player.looping
import com.tencent.wegame.videoplayer.common.player.options
import com.tencent.wegame.videoplayer.common.player.setAutoPlay
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_match_live_fullscreen_video_player.*
import com.tencent.privaza.livestream.chatroom.LiveChatFlags

class FullMatchLiveActivity : BaseActivity() {

    /**
     * Read from the intent extra. ValidityCallback later fills its stream_urls, so it holds both
     * the launch input and the fetched addresses.
     */
    private var chatInfoDetail: ChatInfoDetail? = null
    private var player: VideoPlayerApi? = null
    /**
     * Becomes true at the first onPause; from then on each onResume calls loadLiveStream.
     */
    private var paused2: Boolean = false
    /**
     * Set when a query starts and cleared by the observer on next, error or complete.
     */
    private var loadingInProgress: Boolean = false
    private var errorView: WGLiveVideoPlayErrorView? = null
    private var loadingView: WGVideoLoadingView? = null
    private var liveId: String? = ""
    private var chatRoomId: String? = ""
    /**
     * Set in LiveStreamObserver.onSubscribe and disposed in onDestroy.
     */
    private var liveStreamDisposable: Disposable? = null

    override fun initDelegate() {
        super.initDelegate()

        // as? gives null for a missing or wrongly typed extra, and the code below then falls back
        // to defaults.
        chatInfoDetail = intent?.getSerializableExtra(EXTRA_CHAT_INFO_DETAIL) as? ChatInfoDetail
        // toString on a null live_id, or a null chatInfoDetail, gives the text "null", which
        // toLongOrNull in loadLiveStream turns into -1.
        liveId = chatInfoDetail?.live_id.toString()
        chatRoomId = chatInfoDetail?.chat_roomid.toString()

        setContentView(LayoutIds.activity_match_live_fullscreen_video_player)

        player = VideoPlayerFactory.getPlayer().obtainPlayer(context, null, PlayerType.IJK, chatInfoDetail?.live_id.toString())

        player?.let { playerApi ->
            playerApi.setAutoPlay(!LiveStreamModule.isAutoPlayDisabled())
            playerApi.config?.controlBarEnabled = false
            playerApi.config?.chatRoomAvailable = LiveChatRoomUtils.helper.isChatRoomAvailable()

            // Stops any playback the obtained player may carry before it is attached to this
            // screen's container.
            player?.stop()

            playerApi.attachView(this, playerContainer)
            playerApi.onResume()
            playerApi.setVideoPlayerListener(playerListener)
            // Choosing a definition opens the chat input dialog.
            playerApi.setDefinitionListener(object : VideoPlayerApi.DefinitionListener {
                override fun onDefinitionSelected(curDefinitionStr: String) {
                    showChatInputDialog()
                }
            })
        }

    }

    /**
     * With at least one stored address it plays at once and loops. Otherwise only live_type 6
     * queries the server. Any other type, including a missing one mapped to -1, shows the
     * match_live_view error. ValidityCallback calls this again after storing fetched addresses,
     * and that call takes the first branch.
     */
    override fun applyFitsSystemWindows() {
        if (liveId == null) return

        if ((chatInfoDetail?.stream_urls?.urls?.size ?: 0) > 0) {

            // Exceptions from playStream are printed and not rethrown, so the container keeps what
            // it held.
            try {
                playStream()
                player?.looping = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {

            // Without stream addresses, live type 6 fetches them from the server
            when (chatInfoDetail?.live_type ?: -1) {
                6 -> loadLiveStream()
                else -> showPlayError(AppUtils.getString(LivestreamStringIds.match_live_view))
            }

        }
    }

    /**
     * Clears the container, which may hold the loading or error view, then stops and re-attaches
     * the player and starts a live URL play from the converted addresses. The caller must have
     * checked that stream_urls.urls is non-null. The listeners and auto play are set again on each
     * call.
     */
    private fun playStream() {
        if (playerContainer == null) return
        playerContainer?.removeAllViews()
        player?.stop()
        player?.attachView(activity, playerContainer)

        val urls = LiveChatRoomUtils.helper.buildVideoUrlList(chatInfoDetail?.stream_urls?.urls!!)

        player?.startPlay(context as? Activity, "", VideoPlayerInfo().apply {
            videoTitle = chatInfoDetail?.room_name ?: ""
            videoStreamList = urls
            videoCover = chatInfoDetail?.room_pic
            videoId = chatInfoDetail?.live_id?.toString()
        }, VideoType.VIDEO_TYPE_URL_LIVE, HashMap<String, Any>())
        // Options are set after startPlay, built from the chat info with the match play source
        // name.
        player?.options = buildChatInfoProperties(chatInfoDetail!!, PlayFrom.match.name)

        player?.setVideoPlayerListener(playerListener)
        player?.setAutoPlay(!LiveStreamModule.isAutoPlayDisabled())
        player?.setDefinitionListener(object : VideoPlayerApi.DefinitionListener {
            override fun onDefinitionSelected(curDefinitionStr: String) {
                showChatInputDialog()
            }
        })

    }

    private fun showStreamUnavailable() {
        showPlayError(AppUtils.getString(LivestreamStringIds.match_live_view_1))
    }

    /**
     * An exit request finishes the activity; a reload request runs a fresh server query instead of
     * replaying the stored addresses.
     */
    private val playerListener = object : PlayerCallbackAdapter() {
        override fun onExitRequested(isLive: Boolean) {
            finish()
        }

        override fun onReloadRequested() {
            loadLiveStream()
        }
    }

    /**
     * Returns at once while a query is running. Otherwise it shows the loading view and releases
     * the player, then subscribes. Ids that are not numbers become -1: liveId "null" gives -1, and
     * so does a missing live_type.
     */
    private fun loadLiveStream() {

        if (liveId == null || loadingInProgress) {
            return
        }

        loadingInProgress = true
        showLoadingView()
        // Both release calls run on the current instance; playStream later re-attaches this same
        // instance, since player is not reassigned.
        player?.let {
            it.release2()
            player?.release()
        }

        queryLiveStream("Match|Player", liveId?.toLongOrNull() ?: -1, chatRoomId?.toLongOrNull() ?: -1, chatInfoDetail?.live_type
                ?: -1).subscribe(LiveStreamObserver(this))
    }

    // The Disposable is kept, so the query is cancelled on destroy. onNext returns early
    // once the activity is destroyed.
    private class LiveStreamObserver(private val activity: FullMatchLiveActivity) : Observer<LiveStreamResult> {
        override fun onSubscribe(d: Disposable) {
            activity.liveStreamDisposable = d
        }

        /**
         * Clears the flag so a retry from the error view can query again. The empty message means
         * setErrString is not called on a newly built error view.
         */
        override fun onError(e: Throwable) {
            activity.loadingInProgress = false
            activity.showPlayError()
        }

        override fun onComplete() {
            activity.loadingInProgress = false
        }

        /**
         * Only the first returned address is checked. Empty text, or an empty or null list, shows
         * the unavailable error. Otherwise validity is requested, and the whole result is kept for
         * ValidityCallback.
         */
        override fun onNext(value: LiveStreamResult) {
            if (activity.alreadyDestroyed()) {
                return
            }

            activity.loadingInProgress = false

            if ((value.urls?.size ?: 0) > 0) {
                val url = value.urls!![0]?.url
                if (TextUtils.isEmpty(url)) {
                    activity.showStreamUnavailable()
                    return
                }

                UrlChecker.requestBoolean(url ?: "", ValidityCallback(activity, value))
            } else {
                activity.showStreamUnavailable()
            }

        }

        /**
         * On true, it creates stream_urls if absent, stores every address from the query, not only
         * the checked one, and reruns applyFitsSystemWindows, which now plays. On false it shows
         * the unavailable error; code and msg are not read. If chatInfoDetail is null nothing is
         * stored.
         */
        private class ValidityCallback(private val activity: FullMatchLiveActivity, private val result: LiveStreamResult) : DataLoader.Callback2<Boolean> {
            override fun onResult(code: Int, msg: String?, result: Boolean) {
                if (activity.alreadyDestroyed()) {
                    return
                }
                if (result) {
                    if (activity.chatInfoDetail?.stream_urls == null) {
                        activity.chatInfoDetail?.stream_urls = StreamUrls()
                    }
                    activity.chatInfoDetail?.stream_urls?.urls = this.result.urls
                    activity.applyFitsSystemWindows()
                } else {
                    activity.showStreamUnavailable()
                }
            }
        }
    }

    /**
     * Send posts the trimmed text through the chat room manager when a room is entered; otherwise
     * it toasts. The dialog closes on either path.
     */
    private fun showChatInputDialog() {
        val dialog = LiveChatRoomUtils.helper.createDanmuInputDialog(context)

        val contentView = dialog.findViewById<ResetCopyActionEditText>(IdRes.et_input_content)
        val sendView = dialog.findViewById<Button>(IdRes.btn_send)
        sendView.setOnClickListener {

            // Passed only when chat_roomid is null.
            var roomId: Long = 0
            if (ChatRoomManagerEx.getInstance()?.isEntered == true) {
                val team = MatchGame.selectTeam

                var matchTeamID = ""
                // With a selected team, its logo URL with the scheme fixed and its id go as JSON
                // extra data; without a team the extra is an empty string.
                if (team != null) {
                    val sendMsgExt = SendMsgExt()
                    sendMsgExt.teamUrl = UrlUtils.fixScheme(team.logoUrl)
                    sendMsgExt.supportTeamId = team.id.toInt()
                    matchTeamID = CoreContext.getGson().toJson(sendMsgExt)
                }

                ChatRoomManagerEx.getInstance()?.openPublishMoment(context, chatInfoDetail?.live_id
                        ?: 0L, chatInfoDetail?.chat_roomid ?: roomId, contentView?.text?.toString()?.trim() ?: "", matchTeamID)
            } else {
                // chat_roomid 12 picks full_match_live_activity; null or 0 picks
                // chat_room_activity_5.
                val message = AppUtils.getString(if ((chatInfoDetail?.chat_roomid ?: 0L) > 0)
                    LivestreamStringIds.full_match_live_activity
                else
                    LivestreamStringIds.chat_room_activity_5)
                ToastUtils.showToast(message)
            }
            dialog.dismiss()
        }
        dialog.show()
        // The keyboard request runs on the main-thread handler 200 ms after show() is called.
        MainThreadHandler.getHandler().postDelayed(ShowKeyboardTask(contentView), 200)
    }

    private class ShowKeyboardTask(private val text: ResetCopyActionEditText) : Runnable {
        override fun run() {
            LiveChatRoomUtils.helper.showKeyboard(text)
        }
    }

    /**
     * Back finishes the activity; retry runs a new query, subject to the same in-progress guard.
     */
    private val errorListener = object : PlayErrorView.ErrorListener {
        override fun onBack() {
            finish()
        }

        override fun onRetry() {
            loadLiveStream()
        }

        override fun UIClickResponse(paramClickAction: ClickAction?) {

        }
    }

    /**
     * The loading view is created once and reused, and it replaces whatever the container holds.
     */
    private fun showLoadingView() {
        if (loadingView == null) {
            loadingView = WGVideoLoadingView(context)
        }

        playerContainer?.removeAllViews()
        playerContainer?.addView(loadingView)
        loadingView?.start()
    }

    /**
     * When finishing, only the chat flag is turned off. Otherwise the player is released, and
     * paused2 makes the next onResume query again.
     */
    override fun onPause() {
        super.onPause()
        Logger.log("Match|Player", "FullMatchLiveActivity onPause")
        paused2 = true
        if (isFinishing) {
            LiveChatFlags.enabled = false
        } else {
            player?.release2()
            player?.release()
        }
    }

    /**
     * The guide shows while the stored "live_video_guide" flag reads false, which is also what a
     * never-stored key returns.
     */
    override fun onResume() {
        super.onResume()
        LiveChatFlags.enabled = true
        if (paused2) {
            loadLiveStream()
        }
        if (!MMKV.defaultMMKV().decodeBool("live_video_guide")) {
            LiveChatRoomUtils.helper.showPlayGuide(context)
        }
    }

    /**
     * Disposing before super.onDestroy cancels a running query's subscription; the callbacks also
     * check alreadyDestroyed.
     */
    override fun onDestroy() {
        liveStreamDisposable?.dispose()
        liveStreamDisposable = null
        super.onDestroy()
    }


    /**
     * The error view is built on the first call only, so its message and player config come from
     * that call. If the first call passes match_live_view, later calls with other text still show
     * it. The iv_more image is hidden on every call.
     */
    fun showPlayError(msg: String = "") {
        if (errorView == null) {
            errorView = WGLiveVideoPlayErrorView(context)
            errorView?.setVideoBuilder(player?.config)
            if (!TextUtils.isEmpty(msg)) errorView?.setErrString(msg)
            errorView?.setIVideoPlayerrorListener(errorListener)
        }

        playerContainer?.removeAllViews()
        errorView?.findViewById<ImageView>(IdRes.iv_more)?.visibility = View.GONE
        playerContainer?.addView(errorView)
    }

    /**
     * launch sends a trace event through the report service, then starts the activity with the
     * chat info stored under the key that initDelegate reads.
     */
    companion object Launcher {
        private const val EXTRA_CHAT_INFO_DETAIL = "chatRoomInfo"

        fun launch(activity: Activity, chatRoomInfo: ChatInfoDetail) {
            ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(ContextHolder.getApplicationContext(), "03011005")
            val intent = Intent(activity, FullMatchLiveActivity::class.java)
            intent.putExtra(EXTRA_CHAT_INFO_DETAIL, chatRoomInfo)
            activity.startActivity(intent)
        }
    }

}

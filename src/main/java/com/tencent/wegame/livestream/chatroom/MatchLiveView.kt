/*
 * Plays a match's live video inside the FrameLayout given by bindHolder, swapping that container
 * between a player, a loading spinner and an error view. startPlay plays the stream URLs already
 * held in chatInfo. When there are none and live_type is 6, it calls reloadLiveStream, which
 * fetches URLs through LiveStreamProtocol. LiveUrlsObserver takes that result and checks the first
 * URL with UrlChecker; on success it writes the URLs into chatInfo and calls startPlay again. The
 * isLoadingStream flag blocks a second fetch while one is running, and the visible flag, set by
 * onResume and onPause, makes results that arrive while hidden be dropped.
 */
package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import com.tencent.wegame.core.ContextHolder
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.drawable2.player.view.PlayErrorView
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.framework.common.videoreport.PlayFrom
import com.tencent.privaza.livestream.ColorResources
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.privaza.livestream.UrlChecker
import com.tencent.privaza.livestream.buildChatInfoProperties
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoPlayErrorView
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.LiveStreamProtocol
import com.tencent.wegame.livestream.protocol.LiveStreamResult
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.privaza.livestream.protocol.StreamUrls
import com.tencent.privaza.livestream.protocol.Team
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.view.controlview.WGVideoLoadingView
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.videoplayer.common.player.PlayerCallbackAdapter
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import app.log2.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.tencent.privaza.livestream.chatroom.LiveChatFlags

/**
 * The constructor's visible value is the starting state that LiveUrlsObserver.onNext checks before
 * it acts on a fetch result.
 */
class MatchLiveView(context: Context, private var visible: Boolean)
    : BaseViewAdapter(context, LayoutIds.live_match_view) {
    private var player: VideoPlayerApi? = null
    private var container: FrameLayout? = null
    private var team: Team? = null
    private var chatInfo: ChatInfoDetail? = null
    private var program: Program? = null
    private var videoBuilder: PlayerConfig? = null
    private var autoPlay = true
    /**
     * Set at the start of reloadLiveStream and cleared by the observer's onNext (only when
     * visible), onError or onComplete; while it is set, further reloads return at once.
     */
    private var isLoadingStream = false
    /**
     * Stored by setProgram and passed to createMatchVideoBuilder, with 0 used whenever it is null.
     */
    private var liveId: Long? = 0L

    /**
     * Copies each mute change into the shared LiveStreamModule.volumeOpen, so the next player
     * showPlayer builds starts with the same mute state; onReOpen refetches the URLs rather than
     * reusing the old ones.
     */
    private val playerListener = object : PlayerCallbackAdapter() {

        override fun onMuteChanged(mute: Boolean) {
            LiveStreamModule.volumeOpen = !mute
        }

        override fun onReOpen() {
            reloadLiveStream()
        }
    }

    private var loadingView: WGVideoLoadingView? = null
    private var errorView: WGLiveVideoPlayErrorView? = null

    /**
     * Needs chatInfo and its stream_urls.urls to be non-null, because of the !! below. startPlay
     * calls this only when that list is non-empty, and it catches any exception thrown here.
     */
    private fun showPlayer() {
        container?.let { container ->
            container.removeAllViews()
            // The builder is rebuilt on every play, so the latest chatInfo, program and liveId
            // reach the player.
            videoBuilder = LiveChatRoomUtils.helper.createMatchVideoBuilder(chatInfo, program, liveId?:0)
            player = VideoPlayerFactory.getInstance().obtainPlayer(
                    context,
                    videoBuilder,
                    PlayerType2.IJK,
                    chatInfo?.live_id?.toString())
            player?.let { player ->

                player.stop()
                player.attachView(context as? Activity, container)

                val videoStreams = chatInfo?.stream_urls?.urls!!
                // The whole URL list goes into the player info, not just the first entry that the
                // observer checked.
                val streamList = LiveChatRoomUtils.helper.buildVideoUrlList(videoStreams)
                val info = VideoPlayerInfo()
                info.setVideoTitle(chatInfo?.room_name ?: "")
                info.setVideoStreamList(streamList)
                info.setVideoCover(chatInfo?.room_pic)
                info.setVideoId(chatInfo?.live_id?.toString())

                player.startPlay(context as? Activity, "", info, VideoType2.VIDEO_TYPE_URL_LIVE, HashMap())

                val videoReportProps =
                        buildChatInfoProperties(chatInfo!!, PlayFrom.match.name)

                player.setOptions(videoReportProps)
                player.setVideoPlayerListener(playerListener)
                // Reapplies the mute state that playerListener recorded in LiveStreamModule.
                player.setMuted(!LiveStreamModule.volumeOpen)
            }
        }

    }


    /**
     * Shown when a fetch returns no URLs, when its first URL is empty, or when the URL check
     * fails.
     */
    private fun showLiveHint() {
        val hintMsg =
                AppUtils.getString(LivestreamStringIds.match_live_view_1)
        showError(hintMsg)
    }


    private fun reloadLiveStream() {
        Logger.i(TAG, "reloadLiveStream isLoadingStream:" + isLoadingStream)
        if (chatInfo?.live_id == null || isLoadingStream) {
            return
        }

        isLoadingStream = true
        showLoadingView()

        // The old player is released before the fetch, so nothing keeps playing behind the loading
        // view.
        player?.apply {
            release2()
            release()
        }

        Logger.i(TAG, "reloadLiveStream getLiveUrlsByType")
        // Any id missing from chatInfo is sent as -1.
        LiveStreamProtocol.getLiveUrlsByType(
                "ChatRoomActivity",
                chatInfo?.live_id ?: -1,
                chatInfo?.chat_roomid ?: -1,
                chatInfo?.live_type ?: -1)
                .subscribe(LiveUrlsObserver(this))
    }

    fun onResume() {
        Logger.i("MediaPlayerMgr", "match onResume")

        visible = true
        // A player that is already prepared or playing is reattached and resumed in place; any
        // other state, including having no player, goes through reloadLiveStream.
        if (player?.currentState() == VideoPlayerApi.PlayState.VIDEO_PREPARED
                || player?.currentState() == VideoPlayerApi.PlayState.VIDEO_PLAYING
        ) {
            player?.let { player ->
                player.getPlayerConfig()?.resumed = true
                player.stop()
                // Throws if bindHolder has not yet supplied a FrameLayout container.
                player.attachView(context as Activity, container!!)
                player.setVideoPlayerListener(playerListener)
                player.onResume()
            }

        } else {
            reloadLiveStream()
        }
    }

    fun release() {
        player?.stop()
        player?.release2()
        player?.release()
    }


    /**
     * The loading view is created once and reused; clearing the container removes the player or
     * error view first.
     */
    fun showLoadingView() {
        loadingView ?: run {
            loadingView = WGVideoLoadingView(context)
        }
        container?.removeAllViews()
        container?.addView(loadingView)
        loadingView?.start()
    }

    fun startPlay() {
        Logger.i(TAG, "startPlay")
        // Without chat info there is nothing to play, so the call does nothing.
        var chatInfo = this.chatInfo ?: return
        var streams = chatInfo?.stream_urls?.urls
        var len = streams?.size ?: 0

        player?.apply {
            release2()
            release()
        }

        if (len > 0) {
            try {
                showPlayer()
                player?.setLooping(autoPlay)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            // Only live_type 6 fetches URLs when the list is empty. For example, type 6 with zero
            // URLs triggers a fetch, and the observer calls startPlay again with a non-empty list;
            // any other type shows a fixed message.
            if ((this.chatInfo?.live_type ?: -1) == 6) {
                reloadLiveStream()
            } else {
                showError(AppUtils.getString(LivestreamStringIds.match_live_view))
            }
        }

    }

    fun onPause() {
        visible = false
        Logger.i("MediaPlayerMgr", "match onPause; isOpenFullSreen:" + LiveChatFlags.enabled)

        // When LiveChatFlags.enabled is set, the player is left untouched on pause; otherwise it
        // is released.
        if (!LiveChatFlags.enabled) {
            player?.release2()
            player?.release()
        }
    }


    override fun bindHolder(holder: ViewHolder, payloads: Boolean) {
        // If the item view is not a FrameLayout, container is null and every show method does
        // nothing.
        container = holder.itemView as? FrameLayout
    }

    fun setTeam(team: Team?) {
        this.team = team
        // Also written to the shared MatchGame.selectTeam.
        MatchGame.selectTeam = this.team
    }

    fun setChatInfo(chatRoomInfo: ChatInfoDetail) {
        chatInfo = chatRoomInfo
    }

    fun setProgram(program: Program?, liveId: Long) {
        this.program = program
        this.liveId = liveId
        // The builder uses the current chatInfo, so calling setChatInfo before this makes the
        // builder include it.
        videoBuilder = LiveChatRoomUtils.helper.createMatchVideoBuilder(chatInfo, program, liveId)
    }

    fun showDanmaku(danmakuData: BaseDanmakuData) {
        container?.let { container ->
            if (container.childCount != 0) {
                danmakuData.textColor = ContextHolder.getApplicationContext().resources.getColor(ColorResources.C3)
                player?.addDanmaku(danmakuData)
            }
        }
    }

    fun showError(msg: String = "", listener: PlayErrorView.Listener? = null) {
        // The error view is built once. Its message, builder and listener are set only on that
        // first call, and later calls just put the same view back in the container.
        errorView ?: run {
            errorView = WGLiveVideoPlayErrorView(context)
            if (videoBuilder == null) {
                videoBuilder = LiveChatRoomUtils.helper.createMatchVideoBuilder(chatInfo, program, liveId?:0)
            }
            errorView?.setVideoBuilder(videoBuilder)
            if (!TextUtils.isEmpty(msg)) {
                errorView?.setErrString(msg)
            }
            if (listener != null) {
                errorView?.setIVideoPlayerrorListener(listener)
            } else {
                errorView?.setIVideoPlayerrorListener(errorListener)
            }
        }
        container?.removeAllViews()
        container?.addView(errorView)
    }

    fun onVisibilityChanged(visible: Boolean) {

    }


    /**
     * The retry action of the default error view refetches the stream URLs.
     */
    private val errorListener = object : PlayErrorView.ErrorListener {
        override fun onReloadRequested() {
            reloadLiveStream()
        }

        override fun onCancel() {
        }

        override fun UIClickResponse(action: ClickAction?) {
        }

    }

    /**
     * Holds a strong reference to the view until the fetch finishes.
     */
    class LiveUrlsObserver(private val owner: MatchLiveView) : Observer<LiveStreamResult> {
        override fun onComplete() {
            Logger.i(TAG, "getLiveUrlsByType onComplete")
            owner.isLoadingStream = false
        }

        override fun onSubscribe(d: Disposable) {
            Logger.i(TAG, "onSubscribe")
        }

        override fun onNext(result: LiveStreamResult) {
            Logger.i(TAG, "getLiveUrlsByType onNext isVisible:" + owner.visible)

            // A result that arrives while the view is hidden is ignored here; onComplete still
            // clears isLoadingStream.
            if (!owner.visible) {
                return
            }

            Logger.i(TAG, "getLiveUrlsByType:" + result)
            owner.isLoadingStream = false
            val streamUrls = result.urls

            if (null != streamUrls && streamUrls.size > 0) {
                // Only the first URL is checked, as a probe of the whole list.
                val streamUrl = streamUrls[0]

                val url = streamUrl?.url

                if (TextUtils.isEmpty(url)) {
                    owner.showLiveHint()
                    return
                }

                // The check runs asynchronously, and UrlCheckCallback finishes the flow.
                UrlChecker.requestBoolean(url ?: "", UrlCheckCallback(this, result))

            } else {
                owner.showLiveHint()
            }
        }

        /**
         * A failed fetch shows the error view with no message, and its retry action calls
         * reloadLiveStream.
         */
        override fun onError(e: Throwable) {
            owner.isLoadingStream = false
            owner.showError()
        }


        private class UrlCheckCallback(private val observer: LiveUrlsObserver, private val result: LiveStreamResult?) : DataLoader.Callback2<Boolean> {
            override fun onResult(errCode: Int, errMsg: String?, t: Boolean) {
                Logger.i(TAG, "checkLiveUrl:" + t)
                if (t) {
                    // Creates StreamUrls if it is missing, then stores the full fetched list, so
                    // that startPlay finds a non-empty list and plays it.
                    observer.owner.chatInfo?.let {
                        it.stream_urls
                                ?: kotlin.run { it.stream_urls = StreamUrls() }

                        observer.owner.chatInfo?.stream_urls?.urls = result?.urls
                    }

                    observer.owner.startPlay()
                } else {
                    observer.owner.showLiveHint()
                }
            }
        }

    }

    companion object {
        private const val TAG = "Match|Player"
    }

}

/*
 * Hosts a match live stream inside a list adapter item: binding embeds a MatchLiveView in the
 * player container and fills a team header, and EventBus events swap programs, attach the chat
 * listener and apply team info. While visible, a program change or a visibility refresh fetches
 * room info for the program's liveId. A good result goes to the panel, which starts playback, and
 * is rebroadcast as a ChatRoomInfoEvent. From then on a main-thread poller fetches live counts
 * every 8 seconds while visible, and incoming chat messages reach showDanmu through a background
 * executor. release must be called to unregister from EventBus and to stop the timer, poller and
 * listener.
 */
package com.tencent.wegame.livestream.chatroom

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import app.concurrent.ThreadPools
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.equalsRecordingMismatches
import com.tencent.wegame.livestream.chatroom.view.FollowEvent
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.privaza.livestream.home.MatchProgramUpdateEvent
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.ChatRoomInfoParam
import com.tencent.privaza.livestream.protocol.GetLiveNumInfoProtocol
import com.tencent.privaza.livestream.protocol.GetRoomInfoProtocol
import com.tencent.privaza.livestream.protocol.LiveNumInfoParam
import com.tencent.privaza.livestream.protocol.LiveNumInfoResult
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.drawable2.player.view.PlayErrorView
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.tencent.privaza.livestream.chatroom.ChatRoomEvent
import com.tencent.privaza.livestream.chatroom.ChatRoomInfoEvent
import com.tencent.privaza.livestream.chatroom.LiveChatFlags

/**
 * Wraps one match program; visible is the starting visibility and gates every network refresh and
 * the poller until onVisibleChange updates it.
 */
class MatchLiveChatView(
        context: Context,
        program: Program,
        private val matchId: Long,
        private var visible: Boolean)
    : BaseViewAdapter(context, R.layout.live_match_danmu_666_view) {

    /**
     * Replaced only through updateProgram; read for liveId, the team header and danmaku data.
     */
    private var program: Program? = program

    private var playerContainer: FrameLayout? = null
    /**
     * Created on the first bindHolder, so every chatPanel?. call made before binding does nothing.
     */
    private var chatPanel: MatchLiveView? = null

    /**
     * Set only by showChatInfo; while it is null, a visibility refresh reloads room info instead
     * of resuming the panel.
     */
    private var chatInfo: ChatInfoDetail? = null

    private var fullScreen = false

    /**
     * Stops refreshProgramRoom from starting a second room request while one is in flight; both
     * callbacks reset it.
     */
    private var roomInfoLoading = false

    /**
     * A live, undisposed value means a visibility refresh is already pending, so repeated calls
     * don't stack timers.
     */
    private var visibleDisposable: io.reactivex.disposables.Disposable? = null

    init {
        // Registering in init means each instance gets events from construction until release
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRoomConnectedEvent(param: ChatRoomEvent) {
        ChatRoomManagerEx.getInstance()?.addMessageListener(messageListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatchProgramUpdateEvent) {
        Logger.info("Match|Player", "event:${event.toString()}")
        if (event.program != null) {
            updateProgram(event.program, !event.changed)
            if (event.changed) {
                refreshProgramRoom()
            }
        } else {
            clearProgram()
        }
    }

    /**
     * Does nothing without a program, while hidden, or while a room request is running.
     */
    private fun refreshProgramRoom() {
        program?.let {
            if (visible && !roomInfoLoading) {
                loadRoomInfo(it.liveId)
            }
        }
    }

    /**
     * Waits 100 ms on the main thread, then either loads room info if none is held yet, or resumes
     * the panel and restarts the poller. Timer errors are swallowed by IgnoreErrorConsumer.
     */
    private fun scheduleVisibleRefresh() {
        if (visible && (visibleDisposable == null || visibleDisposable?.isDisposed == true)) {
            visibleDisposable = io.reactivex.Observable.timer(100L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            io.reactivex.functions.Consumer<Long> {
                                Logger.info("Match|Player", "visibleDisposable subscribe")
                                if (chatInfo == null) {
                                    refreshProgramRoom()
                                    return@Consumer
                                }
                                chatPanel?.onResume()
                                // A missing live_id becomes 0, and the poller is restarted only
                                // for a positive id; removing first keeps a single pending poller.
                                val roomId = chatInfo?.live_id ?: 0
                                if (roomId > 0) {
                                    MainThreadHandler.get().removeCallbacks(roomInfoPoller)
                                    MainThreadHandler.get().postDelayed(roomInfoPoller, 500L)
                                }
                            },
                            IgnoreErrorConsumer
                    )
        }
    }

    /**
     * Cancels every source of further callbacks before releasing the shared player.
     */
    fun release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        visibleDisposable?.dispose()
        MainThreadHandler.get().removeCallbacks(roomInfoPoller)
        ChatRoomManagerEx.getInstance()?.removeMessageListener(messageListener)
        VideoPlayerFactory.getInstance().releasePlayer()
    }

    /**
     * Stops the panel and chat messages but leaves chatInfo and any pending poller in place.
     */
    fun clearProgram() {
        chatPanel?.release()
        ChatRoomManagerEx.getInstance()?.removeMessageListener(messageListener)
    }

    /**
     * Network-only request that shows the loading view first; a failure or a non-zero result posts
     * ChatRoomInfoEvent(null) and shows an error whose retry goes through programListener.
     */
    private fun loadRoomInfo(roomId: Long) {
        Logger.info("Match|Player", "getRoomInfo:$roomId")
        val service = CoreContext.getRetrofit(ServiceType.PROFILE)

        val call = service.create(GetRoomInfoProtocol::class.java).getRoomInfo(ChatRoomInfoParam().apply { live_id = roomId })
        chatPanel?.showLoadingView()

        roomInfoLoading = true
        RetrofitCacheHttp.request(
                call,
                CacheMode.NetworkOnly,
                object : ResultListener<ChatInfoDetail> {
                    override fun onFailure(call: retrofit2.Call<ChatInfoDetail>, errorCode: Int, errorMsg: String, error: Throwable) {
                        Logger.error("Match|Player", "getRoomInfo onFailure videoId:$roomId")
                        roomInfoLoading = false
                        chatPanel?.showError(AppUtils.getString(R.string.match), programListener)
                        EventBus.getDefault().post(ChatRoomInfoEvent(null))
                    }

                    override fun onSuccess(call: retrofit2.Call<ChatInfoDetail>, response: ChatInfoDetail) {
                        roomInfoLoading = false
                        if (response.result != 0) {
                            EventBus.getDefault().post(ChatRoomInfoEvent(null))
                            Logger.warn("Match|Player", "getRoomInfo onResponse fail videoId:$roomId;result:${response.result}")
                            // A null result also fails the check above and is reported as -99; a
                            // result of 5 ends the message with "(5)".
                            val code = response.result ?: -99
                            chatPanel?.showError("拉取直播数据失败，请重试($code)", programListener)
                            return
                        } else {
                            Logger.info("Match|Player", "getRoomInfo onResponse result:$response")
                            showChatInfo(response)
                            EventBus.getDefault().post(ChatRoomInfoEvent(response))
                            return
                        }
                    }
                }
        )

    }

    /**
     * On success it stores the info, configures and starts the panel, broadcasts the follow state
     * (is_subcribe == 1), rebinds the holder so the room name can show, and starts polling after
     * 500 ms.
     */
    private fun showChatInfo(chatInfo: ChatInfoDetail?) {
        this@MatchLiveChatView.chatInfo = chatInfo
        if (chatInfo != null) {
            chatPanel?.setChatInfo(chatInfo)
            chatPanel?.onVisibilityChanged(fullScreen)
            chatPanel?.startPlay()
            val isFollow = chatInfo?.is_subcribe == 1
            EventBus.getDefault().post(FollowEvent(chatInfo?.live_id, isFollow))
            val chatRoomId = chatInfo?.chat_roomid?.toLong()
            refresh()

            MainThreadHandler.get().removeCallbacks(roomInfoPoller)
            MainThreadHandler.get().postDelayed(roomInfoPoller, 500L)
        } else {
            chatPanel?.showError(AppUtils.getString(R.string.match), programListener)
        }
    }

    /**
     * Runs on the background executor via ChatMessageDispatch; nothing is shown when the flag is
     * off or no danmaku item is built from the message.
     */
    fun showDanmu(msg: GroupChatMsg) {
        if (!LiveChatFlags.enabled) {
            return
        }
        val item = LiveChatRoomUtils.createDanmakuData(
                msg,
                program,
                ContextHolder.getApplicationContext().resources.getColor(R.color.C5))
        item?.let {
            chatPanel?.showDanmaku(it)
        }
    }

    /**
     * Hiding cancels the pending refresh, pauses the panel and removes the queued poller; showing
     * schedules a refresh.
     */
    fun onVisibleChange(isVisible: Boolean) {
        Logger.info("Match|Player", "onVisibleChange isVisible:$isVisible")
        this.visible = isVisible
        if (isVisible) {
            scheduleVisibleRefresh()
        } else {
            visibleDisposable?.dispose()

            chatPanel?.onPause()
            MainThreadHandler.get().removeCallbacks(roomInfoPoller)
        }
    }

    // Reloads the live viewer and follower counts every 8 seconds while visible.
    private val roomInfoPoller = object : Runnable {
        // Reschedules itself only while visible, so once hidden the current run is the last.
        override fun run() {
            val roomId = chatInfo?.live_id!!
            loadLiveNum(roomId)

            if (visible) {
                MainThreadHandler.get().postDelayed(this, (8 * 1000).toLong())
            }
        }
    }

    /**
     * The response is checked and rebroadcast by LiveNumCallback.
     */
    private fun loadLiveNum(roomId: Long) {
        val service = CoreContext.getRetrofit(ServiceType.PROFILE)
        val call = service.create(GetLiveNumInfoProtocol::class.java).getLiveNumInfo(LiveNumInfoParam(roomId))
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, LiveNumCallback())
    }

    /**
     * The panel is built and added to the container once; the team header is rebound on every
     * bind.
     */
    override fun bindHolder(holder: ViewHolder, reused: Boolean) {
        playerContainer = holder.findView(R.id.playerContainer)
        if (chatPanel == null) {
            chatPanel = MatchLiveView(context, visible)

            playerContainer?.addView(chatPanel?.inflate(null))
            chatPanel?.setProgram(program, matchId)
        }

        bindTeamViews(holder)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatchTeamInfoEvent) {
        Logger.info("Match|Player", "event:${event.toString()}")
        chatPanel?.setTeam(event.team)
    }

    /**
     * The header is used only when there are exactly two teams: index 0 fills the "a" views, index
     * 1 the "b" views, and scores 2 and 1 read "2 : 1". Any other count hides it and shows the
     * room name, or an empty text before room info arrives.
     */
    private fun bindTeamViews(holder: ViewHolder) {
        program?.teamList?.let {
            if (it.size == 2) {
                holder.setBackgroundColor2(R.id.team_view, context.resources.getColor(MatchGame.getTeamColor(matchId)))
                holder.setText2(R.id.tv_team_name_a, program?.teamList?.get(0)?.name)
                holder.setText2(R.id.tv_team_name_b, program?.teamList?.get(1)?.name)
                holder.findView<ImageView>(R.id.iv_team_icon_a)?.let {
                    ImageLoader.of(it.context)
                            .asDrawable(program?.teamList?.get(0)?.logoUrl)
                            .placeholder(R.drawable.wg_logo_default_small)
                            .error(R.drawable.wg_logo_default_small)
                            .into(it)
                }
                holder.findView<ImageView>(R.id.iv_team_icon_b)?.let {
                    ImageLoader.of(it.context)
                            .asDrawable(program?.teamList?.get(1)?.logoUrl)
                            .placeholder(R.drawable.wg_logo_default_small)
                            .error(R.drawable.wg_logo_default_small)
                            .into(it)
                }
                holder.findView<TextView>(R.id.tv_team_score)?.let {
                    it.text = ("${program?.teamList?.get(0)?.score} : ${program?.teamList?.get(1)?.score}")
                }

                holder.setVisibility2(R.id.team_group, View.VISIBLE)
                holder.setVisibility2(R.id.tv_desc, View.GONE)
                return
            }
        }
        holder.setVisibility2(R.id.team_group, View.GONE)
        holder.findView<TextView>(R.id.tv_desc)?.let {
            it.visibility = View.VISIBLE
            it.text = chatInfo?.room_name ?: ""
        }
    }

    /**
     * The team is cleared when the program changed or equalsRecordingMismatches reports the team
     * lists differ; refresh then rebinds the header from the new program.
     */
    private fun updateProgram(program: Program?, unchanged: Boolean) {
        if (!unchanged || !equalsRecordingMismatches(this@MatchLiveChatView.program?.teamList ?: emptyList(), program?.teamList ?: emptyList())) {
            chatPanel?.setTeam(null)
        }
        this.program = program

        refresh()
        chatPanel?.setProgram(program, matchId)
    }

    private val messageListener: ChatMessageListener = ChatMessageListener()

    /**
     * Ignores empty batches and moves non-empty ones off the calling thread.
     */
    inner class ChatMessageListener : ChatRoomManagerEx.MessageListener {
        override fun onMessagesReceived(newMessages: List<GroupChatMsg>) {
            if (newMessages.size > 0) {
                ThreadPools.getInstance().getBackgroundExecutor().execute(ChatMessageDispatch(newMessages))
            }
        }

        inner class ChatMessageDispatch(
                private val newMessages: List<GroupChatMsg>
        ) : Runnable {
            override fun run() {
                // Only the first message of each batch becomes a danmaku.
                showDanmu(newMessages[0])
            }
        }
    }

    /**
     * Discards errors from the visibility timer so they don't reach RxJava's global handler.
     */
    private object IgnoreErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private val programListener = object : PlayErrorView.Listener {
        override fun onRetry() {
            // Retry reloads room info for the current program, skipping the roomInfoLoading guard;
            // the other callbacks do nothing.
            loadRoomInfo(program!!.liveId)
        }

        override fun onCancel() {
        }

        override fun UIClickResponse(action: ClickAction?) {
        }
    }

    /**
     * Failures are dropped; a result is posted to EventBus only when result is 0 and both counts
     * are non-negative, and anything thrown while posting is caught and printed.
     */
    private class LiveNumCallback : ResultListener<LiveNumInfoResult> {
        override fun onFailure(call: retrofit2.Call<LiveNumInfoResult>, errorCode: Int, errorMsg: String, error: Throwable) {

        }

        override fun onSuccess(call: retrofit2.Call<LiveNumInfoResult>, response: LiveNumInfoResult) {
            try {
                if (response.result != 0 || response.follows_num < 0 || response.watch_num < 0) {
                    Logger.warn("Match|Player", "getLiveNumInfo onResponse fail result:${response.result}")
                    return
                }
                EventBus.getDefault().post(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

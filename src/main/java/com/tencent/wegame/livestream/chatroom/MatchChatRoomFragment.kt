/*
 * Drives the chat panel shown beside a live match: it joins the match chat room through
 * ChatRoomManagerEx, lists incoming messages in a RecyclerView, sends messages from an input
 * dialog, and shows a two-team "666" vote bar with animations. Room details arrive through
 * setChatRoomInfo and program data through updateProgram or EventBus events; each is stored in
 * fields and applied to views only once viewCreated is true, with onViewCreated catching up on
 * whatever arrived earlier. Becoming visible starts a short timer that connects to the room and
 * registers a connectivity receiver, which reconnects when the network returns. Becoming hidden or
 * destroying the view leaves the room, cancels the timers and unregisters the receiver, except
 * that hiding keeps the room while LiveChatFlags.enabled is set. Vote counts held in
 * Program.teamList are shared by the event handler, the animation listener and refreshTeamScore.
 */
package com.tencent.wegame.livestream.chatroom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.core.appbase.VisibilityAwareFragment
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.framework.common.device.UrlUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.netstate.NetStateUtils
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.chatroom.anim666.Match666AnimationController
import com.tencent.wegame.livestream.chatroom.anim666.Match666AnimationLayout
import com.tencent.wegame.livestream.chatroom.anim666.Match666AnimationUtils
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsgItem
import com.tencent.wegame.livestream.chatroom.view.MatchChatRoomHeaderItem
import com.tencent.privaza.livestream.home.HomeViewRefs
import com.tencent.privaza.livestream.home.MatchProgramUpdateEvent
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.Match666ChangeInfoMsg
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.privaza.livestream.protocol.SendMsgExt
import com.tencent.privaza.livestream.protocol.Team
import com.tencent.privaza.livestream.equalsRecordingMismatches
import com.tencent.privaza.livestream.reportChatRoomSendDanmu
import com.tencent.privaza.livestream.reportChatRoomSendDanmuSuccess
import com.tencent.wegame.player.view.ResetCopyActionEditText
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.service.ServiceManager
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry
import com.tencent.wegame.drawable2.player.NetworkUtils
import app.log2.Logger
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import com.tencent.privaza.livestream.chatroom.ChatRoomEvent
import com.tencent.privaza.livestream.chatroom.FixedLinearLayoutManager
import com.tencent.privaza.livestream.chatroom.LiveChatFlags

/**
 * Also acts as the room manager's error listener (onSendError) and as a press-feedback touch
 * listener for the two team icons.
 */
class MatchChatRoomFragment : VisibilityAwareFragment(), ChatRoomManagerEx.ErrorListener, View.OnTouchListener {

    /**
     * Registered as the room manager's state listener so that one is set, while overriding none of
     * its callbacks.
     */
    private val emptyListener = object : ChatRoomManagerEx.StateListener {

    }

    private val messageListener = object : ChatRoomManagerEx.MessageListener {


        // Bottom state is measured before trimming or adding, so a reader scrolled up keeps the
        // old list intact. Messages are appended, and the list then jumps to its last row when
        // auto-scroll is on or the first new message was sent by the current user. The catch logs
        // failures such as requireView() after the view is gone.
        override fun onMessagesReceived(newMessages: List<GroupChatMsg>) {

            val isAtBottom = isAtBottom()
            trimMessages(isAtBottom)
            if (newMessages.size > 0) {
                addMessages(newMessages)

                try {
                    if (isAutoScroll() || isSelfMessage(newMessages.get(0)) || adapter?.itemCount == 0) {
                        val danmuView = requireView().findViewById<RecyclerView>(R.id.danmu_view)
                        danmuView.scrollToPosition(adapter?.itemCount!! - 1)
                    }
                } catch (e: Exception) {
                    Logger.e(TAG_DANMU, Log.getStackTraceString(e))
                }


            }
        }
    }

    /**
     * Keeps chatConnected and chatConnecting in step with the room manager's callbacks; the flags
     * are updated before the destroyed check so they stay correct even when no view remains to
     * update.
     */
    private val stateListener = object : ChatRoomManagerEx.RoomListener {

        override fun onEnterRoomSuccess() {
            setChatConnected(true)
            setChatConnecting(false)
            if (alreadyDestroyed()) {
                return
            }

            // Enables sending and re-applies the chat entry and tip visibility.
            showTips(true, false, "", null)

            EventBus.getDefault().post(ChatRoomEvent(mCommonRoomId))

            //进聊天室后要先插入一个header
            if (tipsView == null) {
                // The header row is created once and reused on later entries, then inserted at
                // position 0 above the messages.
                tipsView = MatchChatRoomHeaderItem(context!!, AppUtils.getString(R.string.match_1))
            }

            adapter?.addItem(0, tipsView)

            adapter?.notifyDataSetChanged()
        }

        override fun onQuitRoomFailed() {
            setChatConnecting(false)
        }

        override fun onEnterRoomFailed() {
            setChatConnected(false)
            setChatConnecting(false)
            if (alreadyDestroyed()) {
                return
            }

            // Disables sending, so the send button shows a toast and closes the dialog instead of
            // publishing.
            showLoginTips()

        }

        override fun onQuitRoomSuccess(roomId: Long) {
            setChatConnecting(false)
            setChatConnected(false)

            // Only clears the id when the quit is for the current room, so a late quit of an
            // earlier room leaves a newer id in place.
            if (roomId == mCommonRoomId) {
                mCommonRoomId = -99L
            }
        }

    }

    /**
     * -99 means no room id has been set yet; refreshChatTips shows the match tips only once it
     * differs from -99. setChatRoomInfo stores 0 when the details carry no room id.
     */
    private var mCommonRoomId = -99L //聊天室房间ID

    private var mChatInfoDetail: ChatInfoDetail? = null //当前赛事的聊天室信息

    /**
     * Gates updateProgram and setChatRoomInfo, which otherwise only store data because their view
     * lookups need requireView().
     */
    private var viewCreated = false

    private var chatConnected = false

    /**
     * Set just before the enter request and cleared by the room callbacks or leaveChatRoom;
     * tryConnectChatRoom skips a new attempt while it is true.
     */
    private var chatConnecting = false

    private var program: Program? = null

    private var picAndBkgProvider: HomeViewRefs? = null

    /**
     * True while new messages should pull the list to its last row; touching the list turns it
     * off, and reaching the bottom by a downward scroll or the 10 s timer turns it back on.
     */
    private var autoScroll = true

    private var layoutManager: LinearLayoutManager? = null

    private var adapter: DsAdapterBase? = null

    private val netFilter = IntentFilter()

    /**
     * Set by the Match666ChangeInfoMsg handler when a team's count rose, and consumed (reset to
     * false) by refreshAnimLayouts, which restarts that side's animation layout.
     */
    private var leftAnimPending = false
    private var rightAnimPending = false

    private var receiverRegistered = false

    private var animationController: Match666AnimationController? = null

    /**
     * Holds the 100 ms timer started when the match becomes visible; while it is live,
     * subscribeVisible starts no second one.
     */
    private var visibleDisposable: Disposable? = null

    /**
     * Holds the 10 s timer that re-enables auto-scroll after the user lifts a finger from the
     * list.
     */
    private var mainDisposable: Disposable? = null

    private var sendEnabled = false

    var tipsView: MatchChatRoomHeaderItem? = null

    /**
     * Last team icon tapped; its logo and id ride along in the ext JSON of sent messages.
     * updateProgram clears it unless the team list is unchanged.
     */
    private var selectedTeam: Team? = null

    companion object {
        const val TAG_DANMU = "Match|DANMU"
    }

    private var networkReceiver: NetworkReceiver? = null

    private inner class NetworkReceiver : BroadcastReceiver() {

        /**
         * Reconnects only on a connectivity broadcast whose active network is available and
         * connected, only when not already in the room, and only when room details exist and the
         * fragment is visible or LiveChatFlags.enabled keeps chat alive while hidden. A null
         * active network ends the handler.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            Logger.i(TAG_DANMU, "NetworkBroadcastReceiver onReceive")
            if (intent == null) {
                return
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeInfo = connectivityManager.activeNetworkInfo ?: return
                if (activeInfo.isAvailable && activeInfo.isConnected) {
                    if (!isChatConnected()) {
                        //不在聊天室中
                        if (mChatInfoDetail != null && (isVisible || LiveChatFlags.enabled)) {
                            tryConnectChatRoom(mChatInfoDetail!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted 200 ms after vote-count events so that a burst of events triggers one refresh; it
     * does nothing while the fragment is not visible.
     */
    private val refreshRunnable = Runnable {
        if (isVisible) {
            refreshAnimLayouts()
            refreshTeamScore()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.d(TAG_DANMU, "onConfigurationChanged")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_match_chat_room, container, false)
    }

    /**
     * Order matters here: the flag is set first, the controller must exist before initViews
     * attaches its listener, and the connect attempt runs last with details stored by an earlier
     * setChatRoomInfo.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewCreated = true

        // The controller needs the program thumb id, so it is created here only if updateProgram
        // ran before the view existed; otherwise updateProgram creates it.
        if (animationController == null && program != null) {
            animationController = Match666AnimationController(context, program?.thumbId)
        }

        initViews()

        // Registration is guarded because EventBus rejects registering the same subscriber twice,
        // and the view can be created again for this fragment.
        EventBus.getDefault().let {
            if (!it.isRegistered(this@MatchChatRoomFragment)) {
                it.register(this@MatchChatRoomFragment)
            }
        }

        if (!chatConnected && mChatInfoDetail != null) {
            tryConnectChatRoom(mChatInfoDetail!!)
        }
    }

    /**
     * Wires the send entry, builds the message list, then applies tip, score and animation state
     * from the current fields.
     */
    private fun initViews() {
        bindChatClick()

        initDanmuView()

        refreshChatTips()

        refreshTeamScore()

        refreshAnimLayouts()
    }

    /**
     * Requires a positive room id, so both -99 and 0 count as not ready, and the room manager must
     * report chat rooms as open.
     */
    private fun isChatRoomReady(): Boolean {
        return mCommonRoomId > 0 && ChatRoomManagerEx.isChatRoomOpen()
    }

    private fun subscribeVisible() {
        if (isVisible) {
            if (visibleDisposable != null && !visibleDisposable!!.isDisposed) {
                return
            }
            // After 100 ms on the main thread this registers the message item factory, connects if
            // not connected, applies any vote animations that arrived while hidden, and registers
            // the network receiver. It stops early when no room details exist, and errors are
            // dropped by the empty consumer.
            visibleDisposable = io.reactivex.Observable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(Consumer<Long> {
                Logger.d(TAG_DANMU, "visibleDisposable subscribe")

                if (mChatInfoDetail == null) {
                    return@Consumer
                }

                DsRegistry.getInstance().registerFactory(GroupChatMsg::class.java, object : DsItemFactory<GroupChatMsg> {
                    override fun create(context: Context?, data: GroupChatMsg?): DsItem? {
                        return when (data) {
                            is GroupChatMsg -> {
                                GroupChatMsgItem(context!!, data)
                            }
                            else -> {
                                null
                            }
                        }
                    }
                })

                if (!isChatConnected()) {
                    tryConnectChatRoom(mChatInfoDetail!!)
                }

                if (hasPendingAnim()) {
                    refreshAnimLayouts()

                    refreshTeamScore()
                }
                registerNetReceiver()

            }, Consumer<Throwable> {
            })

        }
    }

    /**
     * A last visible position of 0 or less, which also covers an empty list, a missing layout
     * manager and RecyclerView's -1 for nothing visible, counts as the bottom. With 50 items, a
     * last visible position of 49 is at the bottom and 30 is not.
     */
    private fun isAtBottom(): Boolean {
        val startPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        val endPosition = adapter?.itemCount ?: 0
        return startPosition <= 0 || startPosition >= endPosition - 1
    }

    private fun hasPendingAnim(): Boolean {
        return leftAnimPending || rightAnimPending
    }

    private fun bindChatClick() {
        val chatText = requireView().findViewById<TextView>(R.id.tv_chat)
        chatText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without network only the default toast appears and no dialog opens.
                if (!NetStateUtils.isConnected(context)) {
                    ToastUtils.showDefaultToast()
                    return
                }

                showSendDialog()
            }

        })
    }

    private fun showSendDialog() {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(ContextHolder.getApplicationContext(), "03011004")

        val inputDialog = LiveChatRoomUtils.helper.createDanmuInputDialog(context!!)

        //添加弹幕
        val et = inputDialog.findViewById<ResetCopyActionEditText>(R.id.et_input_content)
        val btn = inputDialog.findViewById<Button>(R.id.btn_send)
        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each press re-checks the network and the send flag, because both can change
                // while the dialog is open.
                if (!NetworkUtils.isConnected(context)) {
                    ToastUtils.showDefaultToast()
                    return
                }

                if (!isChatEnabledSend()) {
                    // When sending is disabled, one of two messages is chosen from the room id in
                    // mChatInfoDetail, and the dialog closes without sending.
                    ToastUtils.showToast(if (mChatInfoDetail?.chat_roomid
                                    ?: 0 > 0) AppUtils.getString(R.string.full_match_live_activity) else AppUtils.getString(R.string.chat_room_activity_5))
                    inputDialog.dismiss()
                    return
                }

                reportChatRoomSendDanmu(false, mChatInfoDetail?.live_id ?: 0)

                // The ext payload is JSON of SendMsgExt carrying the selected team's logo URL
                // (scheme fixed by UrlUtils) and its id as an Int; with no team selected it is an
                // empty string.
                val ext = if (selectedTeam != null) {
                    CoreContext.getGson().toJson(SendMsgExt().apply {
                        teamUrl = UrlUtils.fixScheme(selectedTeam?.logoUrl)
                        supportTeamId = selectedTeam?.id?.toInt() ?: 0
                    })
                } else {
                    ""
                }

                // Missing details fall back to 0 for both live id and room id; the typed text is
                // sent trimmed.
                ChatRoomManagerEx.getInstance()?.openPublishMoment(context, mChatInfoDetail?.live_id
                        ?: 0, mChatInfoDetail?.chat_roomid ?: 0, et.text.toString().trim(), ext)

                inputDialog.dismiss()
            }
        })

        inputDialog.show()
        // Closing the dialog hides the soft keyboard 100 ms later, and the keyboard is requested
        // 200 ms after show() so the edit field is already on screen.
        inputDialog.setOnDismissListener(DialogDismissListener())
        MainThreadHandler.getInstance().postDelayed(FocusInputRunnable(et), 200)

    }

    fun isChatEnabledSend(): Boolean {
        return sendEnabled
    }

    /**
     * Only the send flag is stored before the tip views are refreshed from the current room state.
     */
    fun showTips(enableSend: Boolean, loading: Boolean, tips: String, listener: View.OnClickListener?) {
        sendEnabled = enableSend
        refreshChatTips()
    }

    /**
     * Nothing happens without network or before the room is ready, which requires a room id above
     * 0 and the chat rooms switched on (ChatRoomManagerEx.isChatRoomOpen()).
     */
    private fun tryConnectChatRoom(chatInfoDetail: ChatInfoDetail?) {
        // The readiness check uses the id already stored in mCommonRoomId, so setChatRoomInfo must
        // have put a positive id there first; the id is then re-read from mChatInfoDetail before
        // the room is quit, the listeners are registered, the connecting flag is set and the enter
        // request goes out.
        Logger.d(TAG_DANMU, "isChatConnecting:$chatConnecting;mCommonRoomId:$mCommonRoomId;tryToConnectChatRoom chatInfoDetail:$chatInfoDetail")
        if (chatInfoDetail == null || !NetStateUtils.isConnected(context)) {
            return
        }

        if (!isChatRoomReady()) {
            return
        }

        mCommonRoomId = mChatInfoDetail?.chat_roomid ?: 0
        if (mCommonRoomId != 0L && !chatConnecting) {
            ChatRoomManagerEx.getInstance()?.quitRoom(mCommonRoomId)
            registerChatListeners()
            chatConnecting = true

            ChatRoomManagerEx.getInstance()?.tryToConnectAndEnterRoom(mChatInfoDetail!!)
        }
    }

    private fun initDanmuView() {

        // Vertical, not reversed, so the newest messages are at the end and
        // scrollToPosition(itemCount - 1) shows them.
        layoutManager = FixedLinearLayoutManager(context!!, RecyclerView.VERTICAL, false)

        val decoration = DividerItemDecoration(context, layoutManager!!.let {
            (layoutManager as FixedLinearLayoutManager).orientation
        })
        decoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.chat_voice_item_divider)!!)
        requireView().findViewById<RecyclerView>(R.id.danmu_view).addItemDecoration(decoration)
        // Item animations are turned off for the message list.
        requireView().findViewById<RecyclerView>(R.id.danmu_view).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.danmu_view).layoutManager = layoutManager
        DsRegistry.getInstance().registerItem(MatchChatRoomHeaderItem::class.java)
        // Maps each GroupChatMsg handed to the adapter to a GroupChatMsgItem; any other data gives
        // null.
        DsRegistry.getInstance().registerFactory(GroupChatMsg::class.java, object : DsItemFactory<GroupChatMsg> {
            override fun create(context: Context?, data: GroupChatMsg?): DsItem? {
                return when (data) {
                    is GroupChatMsg -> {
                        GroupChatMsgItem(context!!, data)
                    }
                    else -> {
                        null
                    }
                }
            }
        })

        adapter = DsAdapterBase(requireView().findViewById<RecyclerView>(R.id.danmu_view).context)
        requireView().findViewById<RecyclerView>(R.id.danmu_view).adapter = adapter

        // Down and move events pause auto-scroll; on up it resumes only if the list is at the
        // bottom, and the 10 s timer is restarted from zero. Returning false lets the RecyclerView
        // still scroll.
        requireView().findViewById<RecyclerView>(R.id.danmu_view).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
                    setAutoScroll(false)

                } else if (event?.action == MotionEvent.ACTION_UP) {
                    setAutoScroll(isAtBottom())

                    mainDisposable?.dispose()

                    startAutoScrollTimer()
                }

                return false
            }

        })

        requireView().findViewById<RecyclerView>(R.id.danmu_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var scrolledDown = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager

                // State 0 is RecyclerView's idle state: once scrolling stops on the last row after
                // a downward move, auto-scroll resumes; stopping there after an upward move leaves
                // it off.
                if (newState == 0) {

                    if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
                        if (scrolledDown) {
                            setAutoScroll(true)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Records only the direction of the latest scroll step, which onScrollStateChanged
                // reads when scrolling stops.
                scrolledDown = dy > 0
            }
        })
    }

    private fun startAutoScrollTimer() {
        if (mainDisposable == null || mainDisposable!!.isDisposed) {
            // Starts only if no timer is pending, so the touch handler disposes the old one first
            // to restart the countdown. When it fires, it re-enables auto-scroll and jumps to the
            // last row; a missing adapter gives position 0.
            mainDisposable = io.reactivex.Observable.timer(10000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(Consumer<Long> {

                setAutoScroll(true)
                val danmuView = requireView().findViewById<RecyclerView>(R.id.danmu_view)
                danmuView.scrollToPosition((adapter?.itemCount ?: 1) - 1)

            }, ErrorIgnoringConsumer())
        }
    }

    /**
     * Stops event delivery first, then leaves and releases the room and animations, cancels both
     * timers and the receiver, and marks the view as gone so later data only gets stored.
     */
    override fun onDestroyView() {
        Logger.d(TAG_DANMU, "onDestroyView:$this")
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        leaveChatRoom()

        ChatRoomManagerEx.getInstance()?.release()

        animationController?.release()

        visibleDisposable?.dispose()
        mainDisposable?.dispose()

        unregisterNetReceiver()

        viewCreated = false

        super.onDestroyView()

    }


    /**
     * Shrinks a pressed team icon to 95% and restores it on release; returning false keeps the
     * click listener working.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            v?.scaleX = 0.95f
            v?.scaleY = 0.95f
        } else if (event?.action == MotionEvent.ACTION_UP) {
            v?.scaleX = 1.0f
            v?.scaleY = 1.0f
        }
        return false
    }

    private fun leaveChatRoom() {
        Logger.d(TAG_DANMU, "quitChatRoom mCommonRoomId:$mCommonRoomId")

        // The list is emptied before quitting, so a later entry starts from a header and fresh
        // messages.
        adapter?.clearItems()
        adapter?.notifyDataSetChanged()

        // Any id other than 0, the -99 placeholder included, sends a quit and a release and clears
        // the connecting flag.
        if (mCommonRoomId != 0L) {
            ChatRoomManagerEx.getInstance()?.quitRoom(mCommonRoomId)
            ChatRoomManagerEx.getInstance()?.release()

            setChatConnecting(false)
        }
    }

    /**
     * Called before each enter request so the callbacks of this fragment receive the room's
     * results.
     */
    private fun registerChatListeners() {
        ChatRoomManagerEx.getInstance()?.setRoomListener(stateListener)
        ChatRoomManagerEx.getInstance()?.addMessageListener(messageListener)
        ChatRoomManagerEx.getInstance()?.setStateListener(emptyListener)
        ChatRoomManagerEx.getInstance()?.setErrorListener(this)
    }

    private fun addMessages(newMessages: List<GroupChatMsg>) {
        if (newMessages.isEmpty()) {
            return
        }

        adapter?.addItems(newMessages)
    }

    private fun isSelfMessage(it: GroupChatMsg?): Boolean {
        // A message is the user's own when its sender_uuid equals the session user id;
        // TextUtils.equals also treats two nulls as equal.
        return it != null && TextUtils.equals(ServiceManager.getService(SessionServiceProtocol::class.java).userId, it.sender_uuid)
    }

    /**
     * Runs only when the list holds more than 1000 rows and the reader is at the bottom: the
     * oldest 200 rows are cut from the adapter's own list and announced as removed, so 1001 rows
     * become 801.
     */
    private fun trimMessages(atBottom: Boolean) {
        if ((adapter?.itemCount ?: 0) > 1000 && atBottom) {
            adapter?.items?.subList(0, 200)?.clear()
            adapter?.notifyItemRangeRemoved(0, 200)
        }
    }

    /**
     * When the room is not ready the chat entry hides; the match tips appear only once a room id
     * has been set (not -99), and otherwise keep their current visibility.
     */
    private fun refreshChatTips() {

        if (isChatRoomReady()) {
            requireView().findViewById<TextView>(R.id.tv_chat).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_match_tips).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_chat).visibility = View.GONE
            if (mCommonRoomId != -99L) {
                requireView().findViewById<TextView>(R.id.tv_match_tips).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Gives the left layouts green and the right red drawables, restarts any side whose count rose
     * and clears its pending flag, shows the user's own taps at double scale, and re-attaches the
     * animation and icon listeners. refreshTeamScore calls this again each time the scores are
     * shown.
     */
    private fun refreshAnimLayouts() {
        val leftView = requireView().findViewById<Match666AnimationLayout>(R.id.periscope_left)
        if (leftView != null) {
            leftView.setDrawables(ArrayList<Drawable>().apply {
                add(leftView.context.getDrawable(R.drawable.match_666_green_big))
            })

            if (leftAnimPending) {
                leftView.reset()
                leftAnimPending = false
            }
        }

        val rightView = requireView().findViewById<Match666AnimationLayout>(R.id.periscope_right)
        if (rightView != null) {
            rightView.setDrawables(ArrayList<Drawable>().apply {
                add(rightView.context.getDrawable(R.drawable.match_666_red_big))
            })

            if (rightAnimPending) {
                rightView.reset()
                rightAnimPending = false
            }
        }

        val leftSelfView = requireView().findViewById<Match666AnimationLayout>(R.id.periscope_left_self)
        leftSelfView.setDrawables(ArrayList<Drawable>().apply {
            add(leftSelfView.context.getDrawable(R.drawable.match_666_green_big))
        })
        leftSelfView.setScale(2f)

        val rightSelfView = requireView().findViewById<Match666AnimationLayout>(R.id.periscope_right_self)
        rightSelfView.setDrawables(ArrayList<Drawable>().apply {
            add(rightSelfView.context.getDrawable(R.drawable.match_666_red_big))
        })
        rightSelfView.setScale(2f)

        animationController?.setOnAnimationListener(object : Match666AnimationController.OnAnimationListener {

            // Plays the big green or red animation for the side tapped, then resets both
            // background lights and shows them in that side's colour.
            override fun onAnimationStart(viewId: Int, clickCount: Long) {
                if (viewId == R.id.periscope_left_self) {
                    Match666AnimationUtils.helper.playLottie(requireView().findViewById<LottieAnimationView>(R.id.match_big_666_green))
                } else {
                    Match666AnimationUtils.helper.playLottie(requireView().findViewById<LottieAnimationView>(R.id.match_big_666_red))
                }

                Match666AnimationUtils.helper.resetLight(picAndBkgProvider?.getLightView())
                Match666AnimationUtils.helper.resetLight(picAndBkgProvider?.getMirroredLightView())

                if (viewId == R.id.periscope_left_self) {
                    Match666AnimationUtils.helper.showLight(picAndBkgProvider?.getLightView(), R.drawable.live_match_green_light, true)
                    Match666AnimationUtils.helper.showLight(picAndBkgProvider?.getMirroredLightView(), R.drawable.live_match_green_light, true)
                } else {
                    Match666AnimationUtils.helper.showLight(picAndBkgProvider?.getLightView(), R.drawable.live_match_red_light, true)
                    Match666AnimationUtils.helper.showLight(picAndBkgProvider?.getMirroredLightView(), R.drawable.live_match_red_light, true)
                }
            }

            // Adds one to the local count of the tapped side's team: "12" becomes "13", and text
            // that is not a number counts as 0, giving "1". Then the lights and the score views
            // are refreshed.
            override fun onAnimationEnd(viewId: Int) {
                if (viewId == R.id.periscope_left_self) {
                    val team = program?.teamList?.get(0)
                    if (team != null) {
                        team.thumbCountText = ((program?.teamList?.get(0)?.thumbCountText?.toLongOrNull() ?: 0) + 1).toString()
                    }
                } else {
                    val team = program?.teamList?.get(1)
                    if (team != null) {
                        team.thumbCountText = ((program?.teamList?.get(1)?.thumbCountText?.toLongOrNull() ?: 0) + 1).toString()
                    }
                }
                showLightAnimation(viewId)

                refreshTeamScore()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_left_icon).setOnClickListener(LeftTeamClickListener(requireView().findViewById<TextView>(R.id.tv_left_icon)))
        requireView().findViewById<TextView>(R.id.tv_left_icon).setOnTouchListener(this)
        requireView().findViewById<TextView>(R.id.tv_right_icon).setOnClickListener(RightTeamClickListener(requireView().findViewById<TextView>(R.id.tv_right_icon)))
        requireView().findViewById<TextView>(R.id.tv_right_icon).setOnTouchListener(this)

    }

    fun showLightAnimation(viewId: Int) {
        Logger.d(TAG_DANMU, "showLightAnimation")
        if (viewId == R.id.periscope_left_self) {
            Match666AnimationUtils.helper.showLight(picAndBkgProvider?.getLightView(), R.drawable.live_match_green_light)
            Match666AnimationUtils.helper.showLight(picAndBkgProvider?.getMirroredLightView(), R.drawable.live_match_green_light)
        } else {
            Match666AnimationUtils.helper.showLight(picAndBkgProvider?.getLightView(), R.drawable.live_match_red_light)
            Match666AnimationUtils.helper.showLight(picAndBkgProvider?.getMirroredLightView(), R.drawable.live_match_red_light)
        }
    }

    /**
     * Without network only a toast appears; otherwise the first team becomes the selected team,
     * its tap animation plays and the choice is posted on EventBus.
     */
    private inner class LeftTeamClickListener(var textView: TextView) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!NetStateUtils.isConnected(textView.context)) {
                ToastUtils.showDefaultToast()
                return
            }
            val team = program?.teamList?.get(0) ?: return
            selectedTeam = team
            animationController?.playLight(requireView().findViewById<Match666AnimationLayout>(R.id.periscope_left_self), team.id)
            EventBus.getDefault().post(MatchTeamInfoEvent(selectedTeam))
        }
    }

    /**
     * Mirrors the left listener for the second team in the list and the right tap layout.
     */
    private inner class RightTeamClickListener(var textView: TextView) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!NetStateUtils.isConnected(textView.context)) {
                ToastUtils.showDefaultToast()
                return
            }
            val team = program?.teamList?.get(1) ?: return
            selectedTeam = team
            EventBus.getDefault().post(MatchTeamInfoEvent(selectedTeam))
            animationController?.playLight(requireView().findViewById<Match666AnimationLayout>(R.id.periscope_right_self), team.id)
        }
    }

    /**
     * Scores are shown only for exactly two teams and a ready room. The progress bar gets the left
     * share in percent: counts 30 and 70 give 30; when both are 0 the division gives NaN, which
     * toInt() turns into 0. The vote group is hidden in every other case.
     */
    private fun refreshTeamScore() {
        if (program?.teamList?.size == 2 && isChatRoomReady()) {
            val team0 = program?.teamList?.get(0)
            val team1 = program?.teamList?.get(1)
            requireView().findViewById<TextView>(R.id.tv_team_666_num_left).text = team0?.thumbCountText
            requireView().findViewById<TextView>(R.id.tv_team_666_num_right).text = team1?.thumbCountText

            val progressbar = requireView().findViewById<ProgressBar>(R.id.progressbar_666)
            if (progressbar != null) {
                val leftNum = (team0?.thumbCountText?.toLongOrNull() ?: 0)
                val rightNum = (team1?.thumbCountText?.toLongOrNull() ?: 0)
                progressbar.progress = (leftNum * 1.0f / (leftNum + rightNum) * 100).toInt()
            }

            requireView().findViewById<TextView>(R.id.tv_team_name_left).text = program?.teamList?.get(0)?.name
            requireView().findViewById<TextView>(R.id.tv_team_name_right).text = program?.teamList?.get(1)?.name

            refreshAnimLayouts()
        }

        requireView().findViewById<Group>(R.id.team_666_group).visibility = if (program?.teamList?.size == 2 && isChatRoomReady()) View.VISIBLE else View.GONE

    }

    /**
     * Unregisters from the application context it was registered with; any exception is logged,
     * and the flag and receiver are reset either way so the next registration builds a new
     * receiver.
     */
    private fun unregisterNetReceiver() {
        if (receiverRegistered) {
            Logger.d(TAG_DANMU, "unRegisterNetReceiver")
            try {
                ContextHolder.getApplicationContext()?.unregisterReceiver(networkReceiver)
            } catch (e: Exception) {
                Logger.printStackTrace(e)
            }
            receiverRegistered = false
            networkReceiver = null
        }
    }

    /**
     * The flag keeps each receiver registered once until unregisterNetReceiver runs.
     */
    private fun registerNetReceiver() {
        if (!receiverRegistered) {
            Logger.d(TAG_DANMU, "registerNetReceiver")
            netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (networkReceiver == null) {
                networkReceiver = NetworkReceiver()
            }
            ContextHolder.getApplicationContext().registerReceiver(networkReceiver, netFilter)
            receiverRegistered = true
        }
    }

    /**
     * Resets both background light views.
     */
    private fun refreshLightProvider() {
        Match666AnimationUtils.helper.resetLight(picAndBkgProvider?.getLightView())
        Match666AnimationUtils.helper.resetLight(picAndBkgProvider?.getMirroredLightView())
    }

    fun isChatConnected(): Boolean {
        return chatConnected
    }

    fun isAutoScroll(): Boolean {
        return autoScroll
    }

    fun setAutoScroll(autoScroll: Boolean) {
        this.autoScroll = autoScroll
    }

    fun setChatConnecting(chatConnecting: Boolean) {
        this.chatConnecting = chatConnecting
    }

    fun setChatConnected(chatConnected: Boolean) {
        this.chatConnected = chatConnected
    }

    private inner class DialogDismissListener : DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface?) {
            MainThreadHandler.getInstance().postDelayed(DismissDelayRunnable(), 100)
        }

        private inner class DismissDelayRunnable : Runnable {

            override fun run() {
                LiveChatRoomUtils.helper.hideSoftInput(context!!)
            }
        }
    }

    private class FocusInputRunnable(private val text: ResetCopyActionEditText) : Runnable {

        override fun run() {
            LiveChatRoomUtils.helper.showKeyboard(text)
        }
    }

    private class ErrorIgnoringConsumer : Consumer<Throwable> {

        override fun accept(t: Throwable?) {
            //ignore
        }
    }

    /**
     * Disables sending after a failed entry; the click listener passed here would reconnect using
     * the stored details.
     */
    fun showLoginTips() {
        showTips(false, false, AppUtils.getString(R.string.chat_room_activity_8), object : View.OnClickListener {
            override fun onClick(v: View?) {
                tryConnectChatRoom(mChatInfoDetail!!)
            }
        })
    }

    /**
     * The mirrored light is flipped horizontally, and both lights start hidden until an animation
     * shows them.
     */
    fun setPicAndBkgProvider(picAndBkgViewProvider: HomeViewRefs) {
        this.picAndBkgProvider = picAndBkgViewProvider

        picAndBkgViewProvider.getMirroredLightView()?.scaleX = -1.0f
        picAndBkgViewProvider.getMirroredLightView()?.scaleY = 1.0f

        picAndBkgViewProvider.getMirroredLightView()?.visibility = View.GONE
        picAndBkgViewProvider.getLightView()?.visibility = View.GONE
    }

    /**
     * With dataMismatch set, the selected team is kept only when equalsRecordingMismatches reports
     * the old and new team lists as equal; a missing old list or any other result clears it.
     * Without the flag it is always cleared. Views and the animation controller are touched only
     * once the view exists.
     */
    fun updateProgram(program: Program, dataMismatch: Boolean = false) {
        if (dataMismatch) {
            if (this.program?.teamList?.equalsRecordingMismatches(program.teamList) != true) {
                selectedTeam = null
            }
        } else {
            selectedTeam = null
        }
        this.program = program

        if (viewCreated) {
            if (animationController == null) {
                animationController = Match666AnimationController(context, this.program?.thumbId)
            }
            refreshTeamScore()
        }
    }

    /**
     * Hiding cancels both timers and resets the lights; the room, the receiver and the connected
     * flag are dropped only when LiveChatFlags.enabled is off, so chat can continue in the
     * background.
     */
    fun onMatchVisible(isVisible: Boolean) {
        Logger.d(TAG_DANMU, "onMatchVisable isVisible:$isVisible")
        if (isVisible) {
            subscribeVisible()

        } else {
            visibleDisposable?.dispose()
            mainDisposable?.dispose()
            if (!LiveChatFlags.enabled) {
                leaveChatRoom()
                unregisterNetReceiver()
                chatConnected = false
            }

            refreshLightProvider()
        }
    }

    override fun onSendError(err: Int, errMsg: String) {
        // Error code 0 is reported as a successful send.
        if (err == 0) {
            reportChatRoomSendDanmuSuccess(mChatInfoDetail?.live_id ?: 0)
        }
    }

    /**
     * Stores the details, leaves the current room if the view exists, takes the new room id (0
     * when missing; a null detail keeps the old id), and connects with it when the view exists.
     */
    fun setChatRoomInfo(chatInfoDetail: ChatInfoDetail?) {
        Logger.d(TAG_DANMU, "fragment:$this" + "isViewCreated:$viewCreated;setChatRoomInfo:$chatInfoDetail")
        this.mChatInfoDetail = chatInfoDetail

        if (viewCreated) {
            leaveChatRoom()
        }

        if (mChatInfoDetail != null) {
            mCommonRoomId = mChatInfoDetail?.chat_roomid ?: 0
        }

        if (viewCreated) {
            tryConnectChatRoom(mChatInfoDetail)
        }
    }


    /**
     * Ignores events for other programs and acts only when the program has exactly two teams.
     * Counts are matched by team id, not by list position: a team that had "10" and gets 12 marks
     * its side pending and shows "12". The refresh is re-posted so that only the last event in a
     * 200 ms window runs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Match666ChangeInfoMsg) {
        Logger.d(TAG_DANMU, "event:$event")
        if (event.program_id != program?.id.toString()){
            return
        }
        if(program?.teamList != null && program!!.teamList?.size == 2){
            for (team in program!!.teamList!!) {
                if(team!!.id.toString() == event.team_a_id){
                    leftAnimPending = (team.thumbCountText?.toLongOrNull() ?: 0) < event.team_a_666
                    team.thumbCountText = event.team_a_666.toString()
                }else if(team.id.toString() == event.team_b_id){
                    rightAnimPending = (team.thumbCountText?.toLongOrNull() ?: 0) < event.team_b_666
                    team.thumbCountText = event.team_b_666.toString()
                }
            }

            MainThreadHandler.getInstance().removeCallbacks(refreshRunnable)
            MainThreadHandler.getInstance().postDelayed(refreshRunnable, 200)

        }

    }

    /**
     * A non-null program is applied with dataMismatch set to the inverse of the event's changed
     * flag; an event without a program only resets the lights.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatchProgramUpdateEvent) {
        Logger.d(TAG_DANMU, "event:$event")
        if (event.program != null) {
            updateProgram(event.program!!, !event.changed)
        } else {
            refreshLightProvider()
        }
    }
}

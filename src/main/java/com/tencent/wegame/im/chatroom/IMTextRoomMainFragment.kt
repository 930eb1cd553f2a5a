/*
 * Runs a text chat room screen: onViewInflated builds the bottom bars, board, message list, plugin
 * list and emotion keyboard, and onPostInitView enters the room, loads buffered notifies and
 * starts observing the room session's message list in ImSdk. All room state lives in one RoomInfo
 * that enter-room replies, notify queries, pushed notifies, joining the org and the end of a mute
 * countdown change, and each change ends in onRoomInfoUpdate, which picks one bottom bar and sets
 * roomState and tipText. Message list changes arrive through msgListObserver at onMsgListChanged,
 * which fills in sender info, diffs the adapter and decides whether to follow the newest message.
 * Every send goes through tryToSend, which needs enabled input and a passed real-name check.
 * onDestroyView undoes the registrations made in onPostInitView and cancels mainScope; the
 * lateinit views must be set by onViewInflated before any handler touches them.
 */
package com.tencent.wegame.im.chatroom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.redpointtree.RedPointManager
import com.tencent.gpframework.common.ALog
import lib.common.list.adapter.core.DsAdapterBase as BaseBeanAdapter
import lib.common.list.adapter.core.BaseRecyclerAdapter as BaseBeanItem
import lib.common.list.adapter.core.DsItem as BaseItem
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.datasource.ActionRunner.Action
import com.tencent.privaza.datasource.notifyItemChanged as notifyBeanItemChanged
import com.tencent.privaza.datasource.DataLoader.Callback2 as ProtocolCallback
import com.tencent.privaza.datasource.DataSourceView.RefreshListener
import com.tencent.wegame.core.CoreContext
import com.tencent.gpframework.network.NetworkStatusMonitor as NetworkMonitor
import com.tencent.wegame.core.WGAccessManager
import com.tencent.wegame.core.dialog.LoadingDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.face.keyboard.EmotionKeyboard
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.wegame.im.PropertiesSource
import com.tencent.wegame.im.Property
import com.tencent.wegame.im.R
import com.tencent.wegame.im.bean.IMRoomNotifyBean
import com.tencent.privaza.im.bean.IMRoomNotifySlowModeBean
import com.tencent.privaza.im.bean.IMRoomNotifyUserMuteBean
import com.tencent.wegame.im.bean.message.IMPicMessage
import com.tencent.wegame.im.bean.message.IMTextMessage
import com.tencent.wegame.im.bean.message.IMUserMessage
import com.tencent.wegame.im.item.ChatUserMsgItem
import com.tencent.privaza.im.item.SystemMsgItem
import com.tencent.privaza.im.protocol.IMEnterRoomRsp
import com.tencent.privaza.im.protocol.IMGetRoomNotifyRsp
import com.tencent.privaza.im.protocol.MessageType
import com.tencent.privaza.im.protocol.RoomInfo
import com.tencent.wegame.im.protocol.RoomPermission
import com.tencent.privaza.im.protocol.IMEnterRoomProtocol
import com.tencent.privaza.im.protocol.IMEnterRoomReq
import com.tencent.privaza.im.protocol.buildBoardCacheKey
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.privaza.im.protocol.postEnterRoomReq
import com.tencent.privaza.im.protocol.postExitRoomReq
import com.tencent.privaza.im.protocol.postGetRoomNotifyReq
import com.tencent.privaza.im.protocol.sendRoomHello
import com.tencent.wegame.im.ImRoomStat
import com.tencent.wegame.im.reportRoomBoardExpand
import com.tencent.wegame.im.reportRoomClickFace
import com.tencent.wegame.im.reportRoomClickJoinOrg
import com.tencent.wegame.im.reportRoomExpandMemberList
import com.tencent.wegame.im.reportRoomPluginBecomeVisible
import com.tencent.wegame.im.reportRoomDurationBegin
import com.tencent.wegame.im.reportRoomDurationEnd
import com.tencent.wegame.im.union.JoinUnionHelper
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.privaza.main.individual_api.IndividualProtocol
import com.tencent.privaza.main.individual_api.StateListener as RealNameCallback
import com.tencent.wegame.mediapicker.camera.CameraConst
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.photopicker.PhotoChooseActivity
import com.tencent.privaza.businesstype.BusinessType
import com.tencent.privaza.im.message.NewMsgNotify
import com.tencent.wegame.service.business.GlobalEvent_IMExitRoom
import com.tencent.privaza.service.business.bean.TimedDescribable
import com.tencent.privaza.service.business.im.bean.ChatMessage
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.im.bean.ConversationType
import com.tencent.privaza.service.business.im.bean.MessageBaseType
import com.tencent.privaza.service.business.im.bean.SendState
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegame.decoration.SpacingItemDecoration
import com.tencent.wegame.ui.state.StateViewController
import app.service.ServiceManager as WGServiceManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import im.sdk.ImSdk
import com.tencent.wg.im.contact.entity.FenmeDex
import app.contact.ContactsCallback
import com.tencent.wg.im.message.entity.MessagesData as MsgListChangedEvent
import com.tencent.wg.im.message.entity.SuperMessage
import app.message.RefreshAction
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.cache.RetrofitCacheHttp
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dimen
import java.util.Properties
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates
import com.tencent.wegame.mediapicker.photo.PhotoChooseActivity as MediaPhotoChooseActivity
import com.tencent.privaza.im.chatroom.ChatMessageDiffCallback
import com.tencent.privaza.im.chatroom.ChatRoomBottomInputView
import com.tencent.privaza.im.chatroom.JoinedAllMuteViewAdapter
import com.tencent.privaza.im.chatroom.JoinedButRoomDismissedViewAdapter
import com.tencent.privaza.im.chatroom.JoinedButUserMuteViewAdapter
import com.tencent.privaza.im.chatroom.MuteCountDownListener
import com.tencent.privaza.im.chatroom.RoomDismissListener

/**
 * Takes the callbacks of the nav bar, mute countdown, dismissed bar, join bar, board and URI
 * handling, plus push delivery, and supplies report properties, so child views and reports call
 * back into this one object.
 */
class IMTextRoomMainFragment : LazyFragment(),
    ChatRoomNavListener, MuteCountDownListener,
    RoomDismissListener, JoinClickListener, BoardEditListener,
    UriCallback, WGAccessManager.PushListener, PropertiesSource {

    /**
     * Tagged "im" plus the class's simple name; the same logger is handed to the child view
     * adapters and, through the "logger" provider, to list items.
     */
    private val logger by lazy { ALog.ALogger("im", javaClass.simpleName) }
    /**
     * Read lazily from the fragment arguments; a missing or non-String value gives an empty
     * string, and every room request, the cache key and the session id derive from it.
     */
    private val roomId: String by lazy { arguments?.get(Property.room_id.name) as? String ?: "" }
    /**
     * Same lazy argument lookup as roomId; it is only passed on in getProperties.
     */
    private val from: String by lazy { arguments?.get(Property.from.name) as? String ?: "" }
    private val roomType = MessageType.Text.value
    /**
     * Derived from roomId on first use, so both stay consistent; it keys the message observer,
     * unread red point, push filtering and sends.
     */
    private val sessionId: String by lazy { ChatDisplayHelper.buildRoomChatId(roomId) }
    private val sessionType = ConversationType.ROOM.value

    private lateinit var navBarViewAdapter: ChatRoomNavBar
    private lateinit var joinedInputViewAdapter: ChatRoomBottomInputView
    private lateinit var joinedButUserMuteViewAdapter: JoinedButUserMuteViewAdapter
    private lateinit var joinedButAllMuteViewAdapter: JoinedAllMuteViewAdapter
    private lateinit var joinedButDismissedViewAdapter: JoinedButRoomDismissedViewAdapter
    private lateinit var notJoinViewAdapter: NotJoinedBottomBar
    private lateinit var navbarBoardView: View
    private lateinit var boardContainerView: View
    private lateinit var boardExpandedViewAdapter: ChatRoomBoardView
    private lateinit var pageHelper: StateViewController
    /**
     * Exposes the page state controller; reading it before onViewInflated throws, because
     * pageHelper is lateinit.
     */
    internal val roomListAdapter: StateViewController get() = pageHelper

    private lateinit var msgListView: WGRefreshableRecyclerView
    private lateinit var msgListAdapter: BaseBeanAdapter
    /**
     * The message list of the latest change event; it is replaced wholesale, never edited, and it
     * drives the adapter diff.
     */
    private var rawMsgList = listOf<SuperMessage>()

    private lateinit var pluginListView: RecyclerView
    private lateinit var pluginListAdapter: BaseBeanAdapter

    private lateinit var memberCountView: TextView
    private lateinit var editTextView: EditText
    private lateinit var faceEntryView: View
    private lateinit var faceContainerView: ViewGroup
    private lateinit var emotionKeyboard: EmotionKeyboard
    private lateinit var imageWatcherController: ImageWatcherController
    private lateinit var mainScope: CoroutineScope
    private var roomJob: Job? = null
    /**
     * Buffers notifies fetched before the room info is valid; enterRoom merges and clears them on
     * success, and loadRoomNotifies drains them at once when the info is already valid.
     */
    private val roomNotifyList = ArrayList<IMRoomNotifyBean>()
    /**
     * Pairs the duration reports: the begin action sets it and onInVisible clears it, so an end is
     * only reported after a begin, and at most one begin is reported per visible period.
     */
    private var durationReported = false
    /**
     * Starts true so the first loads follow the newest message; only the scroll listener changes
     * it, while onMsgListChanged and onRoomInfoUpdate read it.
     */
    private var canAutoScrollToLatestMsg = true
    /**
     * onScrolled only defers to super; all the logic is in onScrollStateChanged.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Any state change, such as a drag starting, clears the flag first, so the list stops
            // following new messages until the idle check below sets it again.
            canAutoScrollToLatestMsg = false

            // only a list that rests on its last item keeps following new messages
            if (RecyclerView.SCROLL_STATE_IDLE == newState && msgListAdapter.itemCount > 0) {
                // Example: with 30 items, a list that comes to rest with position 29 last visible
                // sets the flag true again; resting at position 25 leaves it false. Without a
                // LinearLayoutManager the flag stays false.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                if (layoutManager != null
                    && layoutManager.findLastVisibleItemPosition() == msgListAdapter.itemCount - 1) {
                    canAutoScrollToLatestMsg = true
                }
            }

            logger.d("[onMsgListViewScrollStateChanged]" +
                    " canAutoScrollToLatestMsg=$canAutoScrollToLatestMsg" +
                    ", newState=${ChatDisplayHelper.scrollStateName(newState)}")
        }
    }
    /**
     * Kept in a field so that onDestroyView removes the very instance that onPostInitView
     * registered.
     */
    private val msgListObserver = Observer<MsgListChangedEvent> { event ->
        onMsgListChanged(event)
    }
    private var helloJob: Job? = null
    /**
     * Maps request codes to result handlers; a handler returns true when the result is consumed,
     * and both handlers here return true for every result code.
     */
    private val activityResultHandlers = mapOf(
        REQUEST_CODE_CHOOSE_PHOTO to ::onChoosePhotoActivityResult,
        REQUEST_CODE_TAKE_PHOTO to ::onTakePhotoActivityResult
    )
    /**
     * Created on first access, which needs a non-null context; after a reconnect it re-enters the
     * room only while no valid room info has been received.
     */
    private val networkMonitor by lazy {
        object : NetworkMonitor(context!!) {
            override fun onNetworkStatusChanged(isConnected: Boolean, isWifi: Boolean) {
                if (isConnected && !alreadyDestroyed() && !roomInfo.valid) {
                    enterRoom(LoadTrigger.onNetworkAvailable)
                }
            }
        }
    }

    private var sendingInProgress = false
    private var pendingAutoScroll = false
    /**
     * Holds the hello loop started by the first successful enter; the null check in enterRoom
     * keeps later enters from starting a second loop.
     */
    private var retryJob: Job? = null

    /**
     * Replaced by each successful enter reply and changed in place by merged notifies and local
     * events, so holders should read it through the fragment rather than keep a copy.
     */
    private var roomInfo = RoomInfo()

    private var pendingPhotoSend = false

    /**
     * Every transition is logged; it is reset in onPostInitView, set once per onRoomInfoUpdate and
     * ends as quit_room in onDestroyView.
     */
    internal var roomState: ChatRoomState by Delegates.observable(ChatRoomState.query_state_pending) { _, oldState, newState ->
        logger.i("[roomState] $oldState -> $newState")
    }

    private var refreshTimer: Timer? = null
    private var refreshTimerTask: TimerTask? = null

    /**
     * Text toasted by tryToSend when input is disabled; each branch of onRoomInfoUpdate sets it,
     * so it stays empty until the first room update.
     */
    private var tipText: String = ""

    // set while the real-name verification of a send is running
    private var realNameChecking: Boolean = false

    /**
     * Tracks the join coroutine so that a second tap while it runs starts no second join.
     */
    private var joinJob: Job? = null

    /**
     * Created on first use with the current context; showProgressDialog makes it non-cancelable,
     * so only dismissProgressDialog closes it.
     */
    private val progressDialog: Dialog by lazy { LoadingDialog(context) }

    /**
     * Loops on mainScope: each sendRoomHello call yields the delay before the next hello, with
     * 180000 ms passed as its default, and the loop ends when the job or mainScope is cancelled.
     */
    private fun buildAndStartHelloJob(): Job {
        return mainScope.launch {
            do {
                val intervalInMS = sendRoomHello(
                    logger,
                    orgId = roomInfo.orgId,
                    roomId = roomId,
                    defaultNextHelloDelayInMS = 180000L
                )
                delay(intervalInMS)
            } while (isActive)
        }
    }

    private fun buildAndStartAfterSendJob(): Job {
        return mainScope.launch {
        }
    }

    /**
     * The action is only allowed while roomInfo is valid, so the duration begin report waits for a
     * successful enter.
     */
    private fun buildReportRoomDurationBeginAction(): Action {
        return object : Action {
            private val tag = "handleUri|action_report_room_duration_begin"

            override fun canRun(): Boolean {
                val valid = roomInfo.valid
                logger.i("[$tag] [checkCondition] result=$valid")
                return valid
            }

            /**
             * The flag check keeps repeated runs from sending a second begin before onInVisible
             * reports the end.
             */
            override fun run() {
                if (!durationReported) {
                    durationReported = true
                    reportRoomDurationBegin(this@IMTextRoomMainFragment)
                }
            }
        }
    }

    /**
     * Only VISIBLE counts; GONE and INVISIBLE both read as hidden.
     */
    private fun isBoardVisible(): Boolean {
        return boardContainerView.visibility == View.VISIBLE
    }

    /**
     * The isInitialized check returns false instead of throwing when the input view is not
     * inflated yet, so early sends fall back to the tipText toast.
     */
    private fun isInputEnabled(): Boolean {
        return ::joinedInputViewAdapter.isInitialized && joinedInputViewAdapter.canSend()
    }

    /**
     * Fetches the room's pending notifies; a non-zero code or a reply after destroy is ignored,
     * and on success the buffer is replaced, not appended.
     */
    private fun loadRoomNotifies() {
        postGetRoomNotifyReq(logger, roomId, object : ProtocolCallback<IMGetRoomNotifyRsp?> {
            override fun onResult(code: Int, msg: String?, rsp: IMGetRoomNotifyRsp?) {
                if (alreadyDestroyed()) return
                // On code 0 the reply is assumed non-null; only the notifies for this roomId are
                // kept.
                if (code == 0) {
                    roomNotifyList.clear()
                    roomNotifyList.addAll(rsp!!.getMsgListByRoomId(roomId))
                    // notifies that arrive before the room info is valid are merged after entering
                    if (roomInfo.valid) {
                        roomNotifyList.forEach { it.merge(roomInfo) }
                        roomNotifyList.clear()
                        onRoomInfoUpdate(RoomUpdateReason.onRoomNotifyGot)
                    }
                }
            }
        })
    }

    /**
     * Combines the user id with the USER contact type; onPostInitView uses it to preload the
     * user's own sender info.
     */
    private fun getSelfContactId(): String {
        return WGContactHelper.composeContactId(getUserId(), ContactType.USER.type)
    }

    /**
     * Reads ticketText from the session service; loadMsgList passes it as the first argument of
     * each page request.
     */
    private fun getUserId(): String {
        return WGServiceManager.findService(SessionServiceProtocol::class.java).ticketText
    }

    /**
     * Does nothing when already GONE, so the collapse animation never replays; it also clears the
     * selected state of the nav board button.
     */
    private fun hideBoard() {
        if (boardContainerView.visibility != View.GONE) {
            boardContainerView.visibility = View.GONE
            boardContainerView.clearAnimation()
            boardContainerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.collapse_to_top))
            navbarBoardView.isSelected = false
        }
    }

    /**
     * Only hides the emotion panel through the EmotionKeyboard; it is shared with list items
     * through the emotion_or_soft_input_hider provider.
     */
    private fun hideEmotionOrSoftInput() {
        emotionKeyboard.hideEmotionPanel()
    }

    private fun dismissProgressDialog() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * Always allows reporting; items query it through the allow_report_querier provider.
     */
    private fun queryAllowReport(): Boolean {
        return true
    }

    /**
     * Reached from keyboard callbacks that may fire before inflation, hence the guard; with 12
     * items it scrolls to position 11, and with none it does nothing.
     */
    private fun scrollToLatestMsg() {
        if (::msgListView.isInitialized) {
            if (msgListAdapter.itemCount > 0) {
                msgListView.recyclerView.scrollToPosition(msgListAdapter.itemCount - 1)
            }
        }
    }

    /**
     * Taps outside and the back key cannot close it; onJoinClick depends on its own coroutine to
     * dismiss it.
     */
    private fun showProgressDialog() {
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    /**
     * Clears both the timer and its task and nulls the fields; the timer task itself calls it when
     * it fires.
     */
    private fun cancelRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
        refreshTimerTask?.cancel()
        refreshTimerTask = null
    }

    private fun toggleBoard() {
        if (isBoardVisible()) {
            hideBoard()
        } else {
            expandBoard()
        }
    }

    /**
     * Applies a message list event: show its toast, stop the refresh indicators, apply the pull
     * flags, fill sender info, diff the adapter, then decide on scrolling. Events after destroy,
     * and null events, are dropped.
     */
    private fun onMsgListChanged(event: MsgListChangedEvent?) {
        if (alreadyDestroyed()) return
        if (event == null) return

        if (event.toast.isNotEmpty()) {
            ToastUtils.showToast(event.toast)
        }

        // Both indicators stop before the enable flags change, so a finished page load never
        // leaves a spinner behind.
        msgListView.finishRefresh()
        msgListView.finishLoadMore()

        // Recorded only for the before/after log lines; a null flag in the event keeps the current
        // setting.
        val lastPullDownEnabled = msgListView.isRefreshEnabled()
        val lastPullUpEnabled = msgListView.isLoadEnabled()

        event.pullDownEnabled?.let { msgListView.setPullDownEnable(it) }
        event.pullUpEnabled?.let { msgListView.setPullUpEnable(it) }

        logger.i("[onMsgListChanged] [diff] [before]" +
                " action=${event.action}" +
                ", lastPullDownEnabled=$lastPullDownEnabled" +
                ", lastPullUpEnabled=$lastPullUpEnabled" +
                ", #rawMsgList=${rawMsgList.size}" +
                ", #items=${msgListAdapter.itemCount}" +
                ", lastRawMsg=null" +
                ", rawMsgTypeList=${rawMsgList.map { msg -> "${msg.baseType}|${msg.type}|${msg.id}|${msg.status}" }}")

        val newMsgList = event.msgList
        // Batch lookup: every non-null senderId is collected, and one getCachedContacts call
        // answers them all.
        val contactCache = ImSdk.getConversationStore()
        val senderIds = ArrayList<String>()
        newMsgList.forEach { msg ->
            msg.senderId?.let { senderIds.add(it) }
        }
        val cachedContacts = contactCache.getCachedContacts(senderIds)
        var needRefresh = false
        // needRefresh becomes true when any message lacks a senderId, has no cached contact, or
        // its contact has an empty logo or nick. Example: of 3 messages, if one sender is not
        // cached, all sender ids are requested again below.
        newMsgList.forEach { msg ->
            var senderInfoComplete: Boolean? = null
            val senderId = msg.senderId
            if (senderId != null) {
                val contact = cachedContacts[senderId]
                if (contact != null) {
                    msg.senderLogUrl = contact.logoUrl
                    msg.senderNick = contact.nick
                    senderInfoComplete = contact.logoUrl.isNotEmpty() && contact.nick.isNotEmpty()
                }
            }
            if (senderInfoComplete != true) {
                needRefresh = true
            }
        }
        // rawMsgList must be set before the diff, because the diff builds the new items from it
        // and compares them with ChatMessageDiffCallback.
        rawMsgList = newMsgList
        ContactsCallbackHelper.diff(msgListAdapter, context!!, rawMsgList, ::buildDiffCallback)

        logger.i("[onMsgListChanged] [diff] [after]" +
                " action=${event.action}" +
                ", curPullDownEnabled=${msgListView.isRefreshEnabled()}" +
                ", curPullUpEnabled=${msgListView.isLoadEnabled()}" +
                ", #rawMsgList=${rawMsgList.size}" +
                ", #items=${msgListAdapter.itemCount}" +
                ", lastRawMsg=null" +
                ", rawMsgTypeList=${rawMsgList.map { msg -> "${msg.baseType}|${msg.type}|${msg.id}|${msg.status}" }}")

        if (needRefresh) {
            // Requests all sender ids, nulls included, not only the incomplete ones;
            // refreshSenderInfo then patches the items in place.
            refreshSenderInfo(rawMsgList.map { it.senderId })
        }

        // Opening and sending always jump to the newest message; page loads and other actions only
        // do so while the user rests at the bottom.
        if (event.action == RefreshAction.Open || event.action == RefreshAction.Send || canAutoScrollToLatestMsg) {
            logger.d("[onMsgListChanged] scroll to latest msg." +
                    " action=${event.action}" +
                    ", canAutoScrollToLatestMsg=$canAutoScrollToLatestMsg")
            scrollToLatestMsg()
        }

        if (event.action == RefreshAction.Send && helloJob == null) {
            helloJob = buildAndStartAfterSendJob()
        }
    }

    /** The member drawer has opened over the page: the input and board give way, and the expansion is reported. */
    fun showOrgSetting() {
        hideEmotionOrSoftInput()
        hideBoard()
        reportRoomExpandMemberList(this)
    }

    fun reportExposure() {
        reportRoomExposure()
    }

    /**
     * Editing the board is not offered here; the button only shows a toast.
     */
    override fun onEditClick() {
        ToastUtils.showToast(AppUtils.getString(R.string.program_item))
    }

    override fun onBoardClick() {
        toggleBoard()
    }

    /**
     * The dialog is shown before the active-job check, so a repeated tap during a join leaves it
     * up until the running join dismisses it.
     */
    override fun onJoinClick() {
        showProgressDialog()
        if (joinJob?.isActive == true) {
            return
        }

        reportRoomClickJoinOrg(this)

        // Runs on mainScope, so onDestroyView cancels it; a failed join only closes the dialog and
        // leaves roomInfo unchanged.
        joinJob = mainScope.launch {
            val isJoinedSuccessfully = JoinUnionHelper.joinOrg(context!!, roomInfo.orgId, logger)

            dismissProgressDialog()

            // Sets the flag locally rather than entering the room again; onRoomInfoUpdate then
            // swaps the join bar for the input or mute bars.
            if (isJoinedSuccessfully) {
                roomInfo.hasJoinedOrg = true
                onRoomInfoUpdate(RoomUpdateReason.onOrgJoined)
            }
        }
    }

    /**
     * Starts the room in order: clear the unread red point, watch the network, listen for pushes,
     * show loading, reset the state, enter the room, fetch notifies, preload the user's own
     * contact, observe the message list and request the first page.
     */
    override fun onPostInitView() {
        super.onPostInitView()
        ALog.i(TAG, "onPostInitView sessionId:" + sessionId + " clear")
        // clear the unread red point of this session
        RedPointManager.getInstance().getRedPointTree(getString(R.string.messagebox_tree))?.findRedPoint(sessionId)?.setCount(0)
        // Starting here also creates the lazy monitor, which needs the context to be attached.
        networkMonitor.start()
        WGAccessManager.getInstance().addPushListener(BusinessType.BUSINESS_TYPE_PRIVAZA_IM_NEW_MESSAGE.value, this)
        WGAccessManager.getInstance().addPushListener(BusinessType.BUSINESS_TYPE_PRIVAZA_ROOM_NOTIFY.value, this)
        // Loading stays up until enterRoom's callback shows content or an error.
        pageHelper.showLoading()
        roomState = ChatRoomState.query_state_pending
        enterRoom(LoadTrigger.onInit)
        loadRoomNotifies()
        refreshSenderInfo(listOf(getSelfContactId()))
        // Attached before the Open request, so its reply reaches onMsgListChanged with action Open
        // and scrolls to the newest message.
        ImSdk.getMessageStore().observeMsgList(sessionId, msgListObserver)
        loadMsgList(RefreshAction.Open)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_im_chatroom_text_main
    }

    /**
     * Unknown request codes, or a handler returning false, fall through to super; both handlers
     * here return true, so their codes never reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val handler = activityResultHandlers[requestCode]
        if (handler != null && handler(requestCode, resultCode, data)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Tears down what onPostInitView set up: read mark, observer, exit request, push listeners and
     * network monitor, then cancels mainScope and every job.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Marks the room conversation read as the page leaves, so messages seen here do not count
        // as unread.
        ImSdk.getConversationStore().markConversationRead(sessionId, ConversationType.ROOM.value)
        ImSdk.getMessageStore().removeMsgListObserver(sessionId, msgListObserver)
        // The exit request is sent without a callback, so its result is not handled.
        postExitRoomReq(logger, roomId, null)
        WGAccessManager.getInstance().removePushListener(BusinessType.BUSINESS_TYPE_PRIVAZA_IM_NEW_MESSAGE.value, this)
        WGAccessManager.getInstance().removePushListener(BusinessType.BUSINESS_TYPE_PRIVAZA_ROOM_NOTIFY.value, this)
        if (networkMonitor.isStarted()) {
            networkMonitor.stop()
        }
        // Cancelling the SupervisorJob scope cancels every coroutine launched on it, including the
        // hello loop and a running join; the fields are nulled afterwards so later checks find no
        // stale job.
        if (::mainScope.isInitialized) {
            mainScope.cancel()
        }
        retryJob?.cancel()
        retryJob = null
        roomJob?.cancel()
        roomJob = null
        joinJob?.cancel()
        joinJob = null
        helloJob?.cancel()
        helloJob = null
        msgListView.recyclerView.removeOnScrollListener(scrollListener)
        // The state and the global exit event come last, after all listeners are removed.
        roomState = ChatRoomState.quit_room
        EventBus.getInstance().post(GlobalEvent_IMExitRoom(roomId))
    }

    /**
     * Ends the duration only if a begin was reported, and re-arms the begin for the next
     * onVisible.
     */
    override fun onInVisible() {
        super.onInVisible()
        if (durationReported) {
            durationReported = false
            reportRoomDurationEnd(this)
        }
    }

    /**
     * Registers the action again on each visibility gain; its canRun check ties the begin report
     * to valid room info.
     */
    override fun onVisible() {
        super.onVisible()
        registerAction("action_report_room_duration_begin", buildReportRoomDurationBeginAction())
        tryToRunAction("action_report_room_duration_begin")
    }

    /**
     * Clears the mute locally, without a server round trip, so onRoomInfoUpdate falls through to
     * the all-mute check or the input bar.
     */
    override fun onCountDownFinished() {
        roomInfo.userMute = false
        onRoomInfoUpdate(RoomUpdateReason.onUserMuteCountDownEnd)
    }

    /**
     * Deletes the room conversation record before closing the screen.
     */
    override fun onDelChatroomClick() {
        ImSdk.getConversationStore().deleteConversation(sessionId, sessionType)
        activity?.finish()
    }

    override fun onBackClick() {
        activity?.finish()
    }

    /**
     * Opens room settings through the app scheme taken from resources, with the room id and the
     * text room type as query parameters.
     */
    override fun onMoreClick() {
        ImRoomStat.reportClickMore(this)
        OpenSDK.peekInstance().handle(
            activity!!,
            getString(R.string.app_page_scheme) + "://room_setting?id=" + roomId + "&room_type=" + roomType
        )
    }

    /**
     * Looks the message up by msgId when the handler runs, not when it is built, so it still finds
     * the current item after diffs replace items.
     */
    private fun buildRetryHandler(msgId: String): () -> Unit {
        return {
            val item = msgListAdapter.items.firstOrNull {
                ((it as? BaseBeanItem<*>)?.bean as? ChatMessage)?.msgId == msgId
            }
            if (item != null) {
                val message = ((item as? BaseBeanItem<*>)?.bean as? ChatMessage)!!
                // Only failed messages are retried; the sendStatePayload notify rebinds just the
                // send state part of that item.
                if (message.sendState == SendState.FAILED) {
                    message.retryOnFail(sessionId, sessionType)
                    notifyBeanItemChanged(item, ChatUserMsgItem.sendStatePayload)
                }
            }
        }
    }

    /**
     * Appends the room id, room type, session id and session type to an item's jump intent so the
     * target page knows the room; if parsing or building throws, the intent is returned unchanged.
     */
    private fun fixJumpIntent(jumpIntent: String): String {
        return try {
            Uri.parse(jumpIntent).buildUpon()
                .appendQueryParameter(Property.room_id.name, roomId)
                .appendQueryParameter(Property.room_type.name, roomType.toString())
                .appendQueryParameter(Property.session_id.name, sessionId)
                .appendQueryParameter(Property.session_type.name, sessionType.toString())
                .build()
                .toString()
        } catch (e: Exception) {
            jumpIntent
        }
    }

    /**
     * Goes through tryToSend, so a photo is only sent with enabled input after a passed real-name
     * check; the lambda returns the message type for the send report.
     */
    private fun sendPicMessage(localAbsFilePath: String) {
        tryToSend {
            val message = IMPicMessage()
            message.originalPicAddress = localAbsFilePath
            message.send(sessionId, sessionType)
            message.type
        }
    }

    private fun onTakePhotoActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Null when the result is not RESULT_OK, the intent is missing, or the path extra is
        // missing or empty.
        val localAbsFilePath = data
            ?.takeIf { resultCode == Activity.RESULT_OK }
            ?.getStringExtra(CameraConst.RESULT_IMAGE_PATH)
            ?.takeIf { it.isNotEmpty() }

        logger.i(
            "[onTakePhotoActivityResult] localAbsFilePath=$localAbsFilePath" +
                    ". resultCode=$resultCode, data=$data"
        )

        // A cancelled or empty result still returns true, so this request code never reaches
        // super.onActivityResult.
        if (localAbsFilePath == null) {
            return true
        }

        sendPicMessage(localAbsFilePath)
        return true
    }

    /**
     * The scene is always "group"; org_id comes from the current roomInfo, so reports made before
     * entering carry the default value.
     */
    override fun getProperties(): Properties {
        val ret = Properties()
        ret.setProperty(Property.scene.name, "group")
        ret.setProperty(Property.from.name, from)
        ret.setProperty(Property.room_id.name, roomId)
        ret.setProperty(Property.org_id.name, roomInfo.orgId)
        return ret
    }

    /**
     * Creates everything the rest of the code treats as lateinit; it must finish before
     * onPostInitView, push handlers or keyboard callbacks use the views.
     */
    override fun onViewInflated(view: View?) {
        super.onViewInflated(view)
        // SupervisorJob keeps one failed child from cancelling its siblings, and Main lets the
        // coroutines touch views; the scope is created before the adapters that receive it.
        mainScope = CoroutineScope(
            SupervisorJob() + Dispatchers.Main + CoroutineName(IMTextRoomMainFragment::class.java.simpleName)
        )
        val rootView = view!!
        imageWatcherController = ImageWatcherController(activity)

        // 导航条
        val navbarContainerView = rootView.findViewById<View>(R.id.navbar_container_view)!!
        navBarViewAdapter = ChatRoomNavBar(context!!, this).apply { bind(navbarContainerView) }

        // 底部输入框
        val inputContainerView = rootView.findViewById<View>(R.id.input_container_view)!!
        joinedInputViewAdapter = ChatRoomBottomInputView(context!!, logger, mainScope)
            .apply { bind(inputContainerView) }

        // 禁言
        val joinedButUserMuteContainerView = rootView.findViewById<View>(R.id.joined_but_user_mute_container_view)!!
        joinedButUserMuteViewAdapter = JoinedButUserMuteViewAdapter(context!!, logger, mainScope, this)
            .apply { bind(joinedButUserMuteContainerView) }

        // 全体禁言
        val joinedButAllMuteContainerView = rootView.findViewById<View>(R.id.joined_but_all_mute_container_view)!!
        joinedButAllMuteViewAdapter = JoinedAllMuteViewAdapter(context!!)
            .apply { bind(joinedButAllMuteContainerView) }

        // 房间关闭
        val joinedButDismissedContainerView =
            rootView.findViewById<View>(R.id.joined_but_room_dismissed_container_view)!!
        joinedButDismissedViewAdapter = JoinedButRoomDismissedViewAdapter(context!!, this)
            .apply { bind(joinedButDismissedContainerView) }

        // 加入组织
        val notJoinedContainerView = rootView.findViewById<View>(R.id.not_joined_container_view)!!
        notJoinViewAdapter = NotJoinedBottomBar(context!!, this)
            .apply { bind(notJoinedContainerView) }

        // 公告
        navbarBoardView = rootView.findViewById<View>(R.id.navbar_board_view)
        // Starts GONE, so isBoardVisible is false at first and the first expandBoard plays the
        // expand animation.
        val boardContainerView = rootView.findViewById<View>(R.id.board_container_view)!!
        boardContainerView.visibility = View.GONE
        boardExpandedViewAdapter = ChatRoomBoardView(context!!, this)
            .apply { bind(boardContainerView) }
        this.boardContainerView = boardContainerView

        val pageHelperRootView = rootView.findViewById<View>(R.id.page_helper_root_view)!!
        pageHelperRootView.backgroundColorResource = R.color.im_chatroom_main_panel_bkg_color
        // Neither optional feature is turned on; the page starts showing loading from
        // onPostInitView.
        pageHelper = PageHelper(pageHelperRootView, false, false)

        // With clipToPadding off, messages scroll through the top and bottom padding instead of
        // being cut off at it.
        val listView = rootView.findViewById<View>(R.id.msg_list_view)!! as WGRefreshableRecyclerView
        listView.recyclerView.setPadding(
            0,
            listView.dimen(R.dimen.im_chatroom_msg_list_padding_top),
            0,
            listView.dimen(R.dimen.im_chatroom_msg_list_padding_bottom)
        )
        listView.recyclerView.clipToPadding = false
        listView.recyclerView.layoutManager = LinearLayoutManager(listView.context!!, RecyclerView.VERTICAL, false)
        msgListAdapter = buildBaseBeanAdapter(context!!)
        listView.setDSAdapter(msgListAdapter)
        listView.setPullDownEnable(false)
        listView.setPullUpEnable(false)
        // Both pull directions start disabled and only onMsgListChanged enables them from event
        // flags; a refresh loads NextPage and a load-more loads PrePage and reports a history
        // pull.
        listView.setDSRefreshListener(object : RefreshListener {
            override fun onRefresh() {
                loadMsgList(RefreshAction.NextPage)
            }

            override fun onLoadMore() {
                ImRoomStat.reportPullDownHistory(this@IMTextRoomMainFragment)
                loadMsgList(RefreshAction.PrePage)
            }
        })
        listView.recyclerView.addOnScrollListener(scrollListener)
        // Tapping the list area closes the emotion panel and the board.
        listView.setOnClickListener {
            hideEmotionOrSoftInput()
            hideBoard()
        }
        msgListView = listView

        // Hidden until onRoomInfoUpdate finds plugins and a visible input; the layout runs
        // horizontally with reverseLayout set to true.
        val pluginList = rootView.findViewById<View>(R.id.plugin_list_view)!! as RecyclerView
        pluginList.visibility = View.GONE
        pluginList.setPadding(
            pluginList.dimen(R.dimen.im_chatroom_plugin_list_padding_horz),
            0,
            pluginList.dimen(R.dimen.im_chatroom_plugin_list_padding_horz),
            0
        )
        pluginList.clipToPadding = false
        pluginList.layoutManager = LinearLayoutManager(pluginList.context!!, RecyclerView.HORIZONTAL, true)
        pluginList.addItemDecoration(
            SpacingItemDecoration(0, pluginList.dimen(R.dimen.im_chatroom_plugin_list_divider), true)
        )
        pluginListAdapter = buildBaseBeanAdapter(context!!)
        pluginList.adapter = pluginListAdapter
        pluginListView = pluginList

        val memberCount = rootView.findViewById<View>(R.id.member_count_view)!! as TextView
        // Asks the host activity to refresh only if it implements ListLoadCallback; otherwise the
        // tap does nothing.
        memberCount.setOnClickListener {
            (activity as? ListLoadCallback)?.onRefresh()
        }
        memberCountView = memberCount

        val editText = rootView.findViewById<View>(R.id.edit_text_view)!! as EditText
        editText.hint = AppUtils.getString(R.string.i_m_text_room_main_fragment)
        editTextView = editText

        val sendBtnView = rootView.findViewById<View>(R.id.send_btn_view)!! as TextView
        // Blank text is ignored; the box is cleared inside the send lambda, so the text remains if
        // the real-name check fails or input is disabled.
        sendBtnView.setOnClickListener {
            val content = editTextView.text?.toString() ?: ""
            if (content.isNotBlank()) {
                tryToSend {
                    val message = IMTextMessage()
                    message.text = content
                    message.send(sessionId, sessionType)
                    editTextView.setText("")
                    message.type
                }
            }
        }

        // choose photo
        val picEntryView = rootView.findViewById<View>(R.id.pic_entry_view)!!
        // The result comes back through REQUEST_CODE_CHOOSE_PHOTO to onChoosePhotoActivityResult.
        picEntryView.setOnClickListener {
            logger.i("[onClickChoosePhoto] about to launch activity for choose photo")
            ImRoomStat.reportClickAlbum(this)
            PhotoChooseActivity.start(this, REQUEST_CODE_CHOOSE_PHOTO, false)
        }

        // take photo
        val cameraEntryView = rootView.findViewById<View>(R.id.camera_entry_view)!!
        // The result comes back through REQUEST_CODE_TAKE_PHOTO to onTakePhotoActivityResult.
        cameraEntryView.setOnClickListener {
            logger.i("[onClickTakePhoto] about to launch activity for take photo")
            ImRoomStat.reportClickCamera(this)
            MediaPhotoChooseActivity.launch(this, REQUEST_CODE_TAKE_PHOTO, false)
        }

        val faceEntry = rootView.findViewById<View>(R.id.face_entry_view)!!
        faceEntry.setOnClickListener {
        }
        faceEntryView = faceEntry
        faceContainerView = rootView.findViewById<ViewGroup>(R.id.face_container_view)

        // The face service builds the panel into faceContainerView and ties it to the edit text;
        // it starts hidden and EmotionKeyboard switches it with the soft input.
        val faceView = WGServiceManager.findService(FaceServiceProtocol::class.java)
            .createFacePanel(childFragmentManager, faceContainerView, editTextView)!!
        faceView.visibility = View.GONE
        // Both state callbacks scroll to the newest message so it stays visible above the keyboard
        // or panel.
        emotionKeyboard = EmotionKeyboard.attach(activity)
            .setEmotionView(faceView)
            .setContentView(rootView.findViewById<View>(R.id.list_container_view))
            .setEditText(editTextView)
            .setTriggerView(faceEntryView)
            .setAutoShowInput(true)
            .setStateChangeListener(object : EmotionKeyboard.OnStateChangeListener {
                override fun onSoftInputShown() {
                    logger.d("[showKeyboard] scroll to latest msg")
                    scrollToLatestMsg()
                }

                override fun onEmotionShown() {
                    logger.d("[showEmotionPanel] scroll to latest msg")
                    reportRoomClickFace(this@IMTextRoomMainFragment)
                    scrollToLatestMsg()
                }
            })
            .applyWindowMode()
    }

    /**
     * Builds the adapter for both the message and plugin lists; items find the fragment's helpers
     * by Property name instead of holding the fragment.
     */
    private fun buildBaseBeanAdapter(context: Context): BaseBeanAdapter {
        val adapter = BaseBeanAdapter(context)
        // Each provider goes in as a single-entry map keyed by a Property name.
        adapter.addProvider(mapOf(Property.prev_user_msg_timestamp_provider.name to ::getPrevUserMsgTimestampInMS))
        adapter.addProvider(mapOf(Property.big_pic_viewer.name to ::viewBigPic))
        adapter.addProvider(mapOf(Property.jump_intent_fixer.name to ::fixJumpIntent))
        adapter.addProvider(mapOf(Property.base_bean_adapter_builder.name to ::buildBaseBeanAdapter))
        adapter.addProvider(mapOf(Property.emotion_or_soft_input_hider.name to ::hideEmotionOrSoftInput))
        adapter.addProvider(mapOf(Property.board_hider.name to ::hideBoard))
        adapter.addProvider(mapOf(Property.allow_report_querier.name to ::queryAllowReport))
        adapter.addProvider(mapOf(Property.retry_handler_builder.name to ::buildRetryHandler))
        // The fragment itself serves as the context for room stat reports made by items.
        adapter.addProvider(mapOf(Property.room_stat_context.name to this))
        adapter.addProvider(mapOf(Property.logger.name to logger))
        // A lambda, not the object, so items always read the current roomInfo even after enterRoom
        // replaces it.
        adapter.addProvider(mapOf(Property.room_info_provider.name to { roomInfo }))
        adapter.addProvider(mapOf(Property.room_id.name to roomId))
        adapter.addProvider(mapOf(Property.room_type.name to roomType))
        adapter.addProvider(mapOf(Property.session_id.name to sessionId))
        adapter.addProvider(mapOf(Property.session_type.name to sessionType))
        // Routes the named events that items raise to listeners bound to this adapter.
        val bridge = adapter.eventRegistry()
        bridge.register("_evt_set_context_data", SetContextDataListener(adapter))
        bridge.register("_evt_notify_item_changed_by_pos", UpdateItemByPosListener(adapter))
        bridge.register("_evt_notify_item_changed_by_item", UpdateItemByItemListener(adapter))
        bridge.register("_evt_notify_item_changed", NotifyItemChangedListener(adapter))
        bridge.register("_evt_notify_item_changed_by_selected_item", SelectedItemChangedListener(adapter))
        bridge.register("_evt_notify_data_set_changed", DataSetChangedListener(adapter))
        return adapter
    }

    /**
     * Does nothing when already visible; otherwise reports the expansion as auto or manual,
     * refreshes the content, selects the nav button and saves the shown board text as read.
     */
    private fun expandBoard(isAuto: Boolean = false) {
        if (boardContainerView.visibility != View.VISIBLE) {
            reportRoomBoardExpand(this, isAuto)
            boardContainerView.visibility = View.VISIBLE
            boardContainerView.clearAnimation()
            boardContainerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.expand_from_top))
            boardExpandedViewAdapter.refresh()
            navbarBoardView.isSelected = true
            ChatRoomBoardView.putLastReadBoardText(
                logger,
                if (isAuto) "autoExpandBoard" else "manualExpandBoard",
                roomId,
                roomInfo.boardInfo.content
            )
        }
    }

    /**
     * The reply comes back through msgListObserver rather than a return value; the action selects
     * open, next page or previous page.
     */
    private fun loadMsgList(action: RefreshAction) {
        ImSdk.getMessageStore().loadMsgList(getUserId(), sessionId, sessionType, 0L, 20, action)
    }

    /**
     * Passed by reference to ContactsCallbackHelper.diff in onMsgListChanged.
     */
    private fun buildDiffCallback(oldList: List<BaseItem>, newList: List<BaseItem>): DiffUtil.Callback {
        return ChatMessageDiffCallback(oldList, newList)
    }

    /**
     * Asynchronous: the callback patches sender nick and logo on items already in the adapter.
     */
    private fun refreshSenderInfo(ids: List<String?>) {
        ImSdk.getConversationStore().requestContacts(ids, object : ContactsCallback {
            override fun onContactsLoaded(fenmeDexList: Map<String, FenmeDex>) {
                // A reply after destroy is dropped, since the adapter may be gone.
                if (alreadyDestroyed()) return
                val changedPositions = ArrayList<Int>()
                msgListAdapter.items.forEachIndexed { index, item ->
                    val message = (item as? BaseBeanItem<*>)?.bean as? SuperMessage ?: return@forEachIndexed
                    val contact = fenmeDexList[message.senderId]
                    var changed = false
                    if (contact != null) {
                        // Empty contact fields never overwrite values, and equal values count as
                        // no change.
                        if (contact.nick.isNotEmpty() && message.senderNick != contact.nick) {
                            message.senderNick = contact.nick
                            changed = true
                        }
                        if (contact.logoUrl.isNotEmpty() && message.senderLogUrl != contact.logoUrl) {
                            message.senderLogUrl = contact.logoUrl
                            changed = true
                        }
                    }
                    if (changed) {
                        changedPositions.add(index)
                    }
                }
                // Positions are collected first and notified afterwards with senderInfoPayload.
                // Example: a new nick for the item at index 4 gives notifyItemChanged(4,
                // senderInfoPayload).
                changedPositions.forEach { position ->
                    msgListAdapter.notifyItemChanged(position, ChatUserMsgItem.senderInfoPayload)
                }
            }
        })
    }

    /**
     * Same flow as the camera result, with the path in PhotoChooseActivity.EXTRA_CHOOSED_IMAGE.
     */
    private fun onChoosePhotoActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        val localAbsFilePath = data
            ?.takeIf { resultCode == Activity.RESULT_OK }
            ?.getStringExtra(PhotoChooseActivity.EXTRA_CHOOSED_IMAGE)
            ?.takeIf { it.isNotEmpty() }

        logger.i(
            "[onChoosePhotoActivityResult] localAbsFilePath=$localAbsFilePath" +
                    ". resultCode=$resultCode, data=$data"
        )

        if (localAbsFilePath == null) {
            return true
        }

        sendPicMessage(localAbsFilePath)
        return true
    }

    /**
     * Walks back from the item to the nearest user or system message and returns its timestamp;
     * items use it through the prev_user_msg_timestamp_provider.
     */
    private fun getPrevUserMsgTimestampInMS(item: BaseBeanItem<*>): Long {
        // An item not found (-1) or at position 0 returns 0 at once. Example: items [user message
        // at t=100, other item, this item] give position 2, index 1 is skipped and index 0 returns
        // 100.
        val position = msgListAdapter.items.indexOf(item).takeIf { it >= 1 } ?: return 0L
        for (index in position - 1 downTo 0) {
            val prevItem = msgListAdapter.getItem(index)
            if (prevItem is ChatUserMsgItem<*>) {
                return (prevItem.bean as ChatMessage).timestampInMS
            }
            if (prevItem is SystemMsgItem<*>) {
                return (prevItem.bean as TimedDescribable).timestampInMS
            }
        }
        return 0L
    }

    /**
     * The watcher gets a single picture at index 0, so no paging between pictures is offered.
     */
    private fun viewBigPic(picUrl: String, imageView: ImageView) {
        val imageViews = SparseArray<ImageView>()
        imageViews.put(0, imageView)
        imageWatcherController.show(0, imageViews, listOf(picUrl))
    }

    /**
     * The trigger name goes into the request, and its flag is true for every trigger except
     * onInit. The contact binding below runs at once, whatever the reply.
     */
    internal fun enterRoom(trigger: LoadTrigger) {
        postEnterRoomReq(
            logger,
            trigger.toString(),
            trigger != LoadTrigger.onInit,
            roomId,
            true,
            object : ProtocolCallback<IMEnterRoomRsp?> {
                override fun onResult(code: Int, msg: String?, rsp: IMEnterRoomRsp?) {
                    if (alreadyDestroyed()) return
                    // On success the page shows content, roomInfo is replaced, buffered notifies
                    // are merged into it and cleared, and the UI is updated.
                    if (code == 0) {
                        pageHelper.showContent()
                        roomInfo = rsp!!.roomInfo
                        roomNotifyList.forEach { it.merge(roomInfo) }
                        roomNotifyList.clear()
                        onRoomInfoUpdate(RoomUpdateReason.onEnterRoom)
                        // Starts the hello loop only once per fragment, however often the room is
                        // entered again.
                        if (retryJob == null) {
                            retryJob = buildAndStartHelloJob()
                        }
                    } else {
                        // On error the page shows the code and message, with a retry that builds a
                        // RetryEnterRoomAction on this fragment.
                        pageHelper.showError(code, msg, RetryEnterRoomAction(this@IMTextRoomMainFragment)::retryEnterRoom)
                    }
                }
            }
        )
        ImSdk.getConversationStore().bindConversationContact(
            sessionId,
            ConversationType.ROOM.value,
            WGContactHelper.composeContactId(roomId, ContactType.ROOM.type)
        )
    }

    /**
     * Cancels any earlier timer, then on the main thread shows the tip and schedules a one-shot
     * task that only clears the timer fields. Example: periodInSec 5 schedules it after 5000 ms.
     */
    private fun startRefreshTimer(context: Context, tip: String, periodInSec: Int) {
        cancelRefreshTimer()
        GlobalScope.launch(Dispatchers.Main) {
            ToastUtils.showToast(tip)
            val timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    cancelRefreshTimer()
                }
            }
            refreshTimer = timer
            refreshTimerTask = timerTask
            timer.schedule(timerTask, periodInSec * 1000L)
        }
    }

    /**
     * Pushes the whole roomInfo into the views: member count, nav bar, board, one bottom bar,
     * plugin list and list padding, then caches the info.
     */
    private fun onRoomInfoUpdate(reason: RoomUpdateReason) {
        logger.i("[onRoomInfoUpdate|$reason] ====================== Begin ======================")
        logger.i("[onRoomInfoUpdate|$reason] permissions=${roomInfo.permissions}, roomInfo=$roomInfo")

        // Updated each time, with no check for change.
        memberCountView.text = roomInfo.userCount.toString()

        navBarViewAdapter.updateNavbar(
            roomInfo.hotRankBkgPicUrl,
            roomInfo.roomName,
            roomInfo.orgName,
            roomInfo.orgLogoPicUrl,
            true,
            true
        )

        // Board content is always refreshed; the read mark below is saved only while the board is
        // open.
        boardExpandedViewAdapter.setBoardInfo(roomInfo.hasBoard, roomInfo.boardInfo)

        if (isBoardVisible()) {
            ChatRoomBoardView.putLastReadBoardText(
                logger,
                "onRoomInfoUpdateWhenBoardExpanded",
                roomId,
                roomInfo.boardInfo.content
            )
        }

        // exactly one of the bottom bars is shown at a time
        val oldRoomState = roomState
        // Precedence: dismissed, then not joined, then all-mute without the IGNORE_ALL_MUTE
        // permission, then user mute, and otherwise the input. Example: joined, allMute true with
        // IGNORE_ALL_MUTE and userMute false ends in the input bar.
        if (roomInfo.dismissed) {
            logger.i("[onRoomInfoUpdate|$reason] only show joinedButDismissedViewAdapter")
            notJoinViewAdapter.hide()
            joinedButDismissedViewAdapter.show(roomInfo.hasFollowed)
            joinedButAllMuteViewAdapter.hide()
            joinedButUserMuteViewAdapter.hide()
            joinedInputViewAdapter.hideInput()
            tipText = AppUtils.getString(R.string.i_m_text_room_main_fragment_2)
            roomState = ChatRoomState.room_dismissed
        } else if (!roomInfo.hasJoinedOrg) {
            logger.i("[onRoomInfoUpdate|$reason] only show notJoinViewAdapter")
            notJoinViewAdapter.show(roomInfo.orgName)
            joinedButDismissedViewAdapter.hide()
            joinedButAllMuteViewAdapter.hide()
            joinedButUserMuteViewAdapter.hide()
            joinedInputViewAdapter.hideInput()
            tipText = AppUtils.getString(R.string.i_m_text_room_main_fragment_3)
            roomState = ChatRoomState.not_joined
        } else if (roomInfo.allMute && !RoomPermission.IGNORE_ALL_MUTE.containsPermission(roomInfo.permissions)) {
            logger.i("[onRoomInfoUpdate|$reason] only show joinedButAllMuteViewAdapter")
            notJoinViewAdapter.hide()
            joinedButDismissedViewAdapter.hide()
            joinedButAllMuteViewAdapter.show()
            joinedButUserMuteViewAdapter.hide()
            joinedInputViewAdapter.hideInput()
            tipText = AppUtils.getString(R.string.i_m_text_room_main_fragment_4)
            roomState = ChatRoomState.joined_but_input_invisible_because_all_mute
        } else if (roomInfo.userMute) {
            logger.i("[onRoomInfoUpdate|$reason] only show joinedButUserMuteViewAdapter")
            notJoinViewAdapter.hide()
            joinedButDismissedViewAdapter.hide()
            joinedButAllMuteViewAdapter.hide()
            joinedButUserMuteViewAdapter.show(roomInfo.userMuteLeftPeriodInSec)
            joinedInputViewAdapter.hideInput()
            tipText = AppUtils.getString(R.string.i_m_text_room_main_fragment_5)
            roomState = ChatRoomState.joined_but_input_invisible_because_user_mute_count_down
        } else {
            logger.i("[onRoomInfoUpdate|$reason] only show joinedInputViewAdapter")
            // Example: a left period of 12 is saved here, the field becomes -1, and the countdown
            // starts with 12; the next update passes -1.
            val slowModeLeftPeriodInSec = roomInfo.slowModeLeftPeriodInSec
            // the left period is consumed once
            if (slowModeLeftPeriodInSec >= 0) {
                roomInfo.slowModeLeftPeriodInSec = -1
            }
            notJoinViewAdapter.hide()
            joinedButDismissedViewAdapter.hide()
            joinedButAllMuteViewAdapter.hide()
            joinedButUserMuteViewAdapter.hide()
            // Saved before showInput so a hidden-to-shown change can be spotted below.
            val oldIsInputVisible = joinedInputViewAdapter.inputVisible
            // A positive send interval turns slow mode on with that interval; 0 or less turns it
            // off.
            if (roomInfo.slowModeSendIntervalInSec > 0) {
                joinedInputViewAdapter.turnOnSlowMode()
                joinedInputViewAdapter.setNextSlowModeInterval(roomInfo.slowModeSendIntervalInSec)
            } else {
                joinedInputViewAdapter.turnOffSlowMode()
            }
            joinedInputViewAdapter.startSlowModeCountDownIfNecessary(slowModeLeftPeriodInSec)
            joinedInputViewAdapter.showInput()
            // Scrolls only when the input was hidden before, so the newest message stays in view
            // above the input bar that just appeared.
            if (!oldIsInputVisible) {
                scrollToLatestMsg()
            }
            tipText = AppUtils.getString(R.string.i_m_text_room_main_fragment_6)
            roomState = ChatRoomState.joined_but_input_visible
        }

        // The plugin list needs both plugins and a visible input, so every mute, dismiss and
        // not-joined state hides it.
        val oldPluginListVisibility = pluginListView.visibility
        pluginListView.visibility = if (roomInfo.plugins.isNotEmpty() && joinedInputViewAdapter.inputVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Items are refreshed even while hidden.
        pluginListAdapter.refreshItems(roomInfo.plugins)

        if (oldPluginListVisibility != pluginListView.visibility) {
            // make room for the plugin list below the messages
            msgListView.recyclerView.setPadding(
                0,
                dimen(R.dimen.im_chatroom_msg_list_padding_top),
                0,
                if (pluginListView.visibility == View.VISIBLE) {
                    // Example: the bottom padding becomes the plugin item height plus twice the
                    // vertical plugin padding, so the last message is not hidden under the plugin
                    // bar.
                    dimen(R.dimen.im_chatroom_plugin_item_height) +
                            dimen(R.dimen.im_chatroom_plugin_list_padding_vert) * 2
                } else {
                    dimen(R.dimen.im_chatroom_msg_list_padding_bottom)
                }
            )
            if (canAutoScrollToLatestMsg) {
                scrollToLatestMsg()
            }
            if (pluginListView.visibility == View.VISIBLE) {
                reportRoomPluginBecomeVisible(this)
            }
        }

        // A change of bottom bar changes the list height, so a list that follows new messages is
        // scrolled again.
        if (oldRoomState != roomState && canAutoScrollToLatestMsg) {
            scrollToLatestMsg()
        }

        // Skipped for onEnterRoom, whose info came from the reply itself; write errors are ignored
        // by the empty handlers.
        if (reason != RoomUpdateReason.onEnterRoom) {
            // cache the current room info as the enter-room response
            RetrofitCacheHttp.writeCache(buildEnterRoomCacheKey(), IMEnterRoomRsp.create(roomInfo))
                .subscribe({ }, { })
        }

        logger.i("[onRoomInfoUpdate|$reason] ====================== End ======================")
    }

    /**
     * Sends a message passed in the URI: the msg parameter must parse as a SuperMessage and
     * convert to a user message, otherwise a failure toast is shown.
     */
    override fun onUri(uri: Uri?) {
        val queryParameter = uri?.getQueryParameter(Property.msg.name) ?: return

        // An empty parameter or JSON that fails to parse both end in the same toast.
        val superMessage = if (queryParameter.isNotEmpty()) {
            try {
                CoreContext.getGson().fromJson(queryParameter, SuperMessage::class.java)
            } catch (ex: Exception) {
                null
            }
        } else {
            null
        }
        if (superMessage == null) {
            logger.w("[handleUri] param[${Property.msg.name}] is NOT a SuperMessage." +
                    " param[${Property.msg.name}]=$queryParameter")
            ToastUtils.showFailToast(AppUtils.getString(R.string.i_m_1_v_1_fragment_3))
            return
        }

        // Only conversions to IMUserMessage can be sent; a null converter ends here too.
        val userMessage = ImSdk.getMessageConverter()?.convert(superMessage) as? IMUserMessage<*>
        if (userMessage == null) {
            logger.e("[handleUri] do nothing because we can only send supported user msg." +
                    " uri=$uri" +
                    ", rawMsg=$superMessage")
            ToastUtils.showFailToast(AppUtils.getString(R.string.i_m_1_v_1_fragment_4))
            return
        }

        // The send waits behind canRun until roomInfo is valid.
        registerAction("action_send_user_msg", buildSendUserMsgAction(uri, userMessage))
        tryToRunAction("action_send_user_msg")
    }

    /**
     * Gates every send: disabled input gives the tipText toast, and otherwise buildAndSend runs
     * only after the real-name check reports a real name; it returns the message type for the
     * report.
     */
    private fun tryToSend(isResend: Boolean = false, buildAndSend: () -> Int) {
        if (isInputEnabled()) {
            // The flag drops further taps while a check is running, so one check never leads to
            // two sends.
            if (!realNameChecking) {
                realNameChecking = true
                // With no context no check is started and nothing is sent.
                if (context != null) {
                    val protocol = WGServiceManager.findService(IndividualProtocol::class.java)
                    protocol.verifyRealName(context!!, object : RealNameCallback {
                        override fun onStateChanged(code: Int, isRealName: Boolean) {
                            logger.i("[tryToSend] [onVerifyRealName] code=$code, isRealName=$isRealName")
                            realNameChecking = false
                            // After a send the report is made and the slow mode countdown starts
                            // if slow mode is on.
                            if (isRealName) {
                                val msgType = buildAndSend()
                                ImRoomStat.reportSendMsg(this@IMTextRoomMainFragment, msgType, isResend)
                                joinedInputViewAdapter.startSlowModeCountDownIfNecessary()
                            }
                        }
                    })
                }
            }
        } else {
            ToastUtils.showToast(tipText)
        }
    }

    /**
     * canRun waits for valid room info, so URI sends that arrive before entering are held.
     */
    private fun buildSendUserMsgAction(uri: Uri?, message: IMUserMessage<*>): Action {
        return object : Action {
            override fun canRun(): Boolean {
                return roomInfo.valid
            }

            override fun run() {
                tryToSend {
                    message.send(sessionId, sessionType)
                    message.type
                }
            }
        }
    }

    /**
     * Handles pushed room notifies: only the two registered types, and only messages for this
     * session, are handled.
     */
    override fun onPush(type: Int, bs: ByteArray?) {
        if (type != BusinessType.BUSINESS_TYPE_PRIVAZA_IM_NEW_MESSAGE.value
            && type != BusinessType.BUSINESS_TYPE_PRIVAZA_ROOM_NOTIFY.value
        ) {
            return
        }
        try {
            // A null payload, a failed decode or a bad bean all throw into the catch below, so a
            // bad push is logged, never fatal.
            val notifyMsg = NewMsgNotify.ADAPTER.decode(bs!!) ?: return
            // A missing or empty session id counts as another session.
            if (notifyMsg.session_id?.takeIf { it.isNotEmpty() } != sessionId) return
            val msg = notifyMsg.msg ?: return
            // Only system messages with both a type and content are parsed; other messages are
            // left to the message list.
            if (msg.msg_base_type == MessageBaseType.MSG_BASE_TYPE_SYS.type
                && msg.msg_type != null
                && msg.msg_content != null
            ) {
                // parseBean chooses the notify kind from msg_type; unknown kinds are logged and
                // dropped.
                val bean = IMRoomNotifyBean.parseBean(notifyMsg.msg.msg_type, notifyMsg.msg.msg_content)
                if (bean == null) {
                    logger.e("[onRoomNotifyPush] unrecognized notifyMsg=$notifyMsg")
                    return
                }

                // Saved before the merge so a change from joined to not joined can be spotted
                // after it.
                val hasJoinedOrgBefore = roomInfo.hasJoinedOrg
                logger.i("[onRoomNotifyPush] bean=$bean")
                bean.merge(roomInfo)
                onRoomInfoUpdate(RoomUpdateReason.onRoomNotifyPush)

                if (hasJoinedOrgBefore && !roomInfo.hasJoinedOrg) {
                    // tell the user that he was removed from the org
                    ToastUtils.showFailToast(AppUtils.getString(R.string.i_m_text_room_main_fragment_7))
                }

                // 禁言逻辑判断
                if (bean is IMRoomNotifyUserMuteBean) {
                    // The mute bar gets the pushed seconds left, with its second argument set to
                    // true.
                    joinedButUserMuteViewAdapter.updateMuteLeftSec(bean.userMuteLeftPeriodInSec, true)
                }

                // 慢速模式影响输入框
                if (bean is IMRoomNotifySlowModeBean) {
                    // force = true restarts the input's slow mode countdown after a slow mode
                    // change.
                    joinedInputViewAdapter.startSlowModeCountDownIfNecessary(force = true)
                }
            }
        } catch (ex: Exception) {
            // Any failure above is only logged; roomInfo may already hold a partial merge.
            ALog.printStackTrace(ex)
        }
    }

    /**
     * Names why enterRoom ran; the name is sent with the request, and only onInit sets the flag to
     * false.
     */
    enum class LoadTrigger {
        onInit,
        onNetworkAvailable,
        onErrorRetry
    }

    /**
     * Logged with each update; only onEnterRoom skips the cache write.
     */
    enum class RoomUpdateReason {
        onEnterRoom,
        onUserMuteCountDownEnd,
        onRoomNotifyGot,
        onRoomNotifyPush,
        onOrgJoined
    }

    /** The key under which postEnterRoomReq caches this room's enter-room reply (with board). */
    private fun buildEnterRoomCacheKey(): String {
        // The request is built but never run; only call.request() is read, to form the key.
        val req = IMEnterRoomReq()
        req.roomId = roomId
        req.needBoardFlag = 1
        // needBoardFlag 1 matches the true board flag passed to buildBoardCacheKey below, so the
        // key is the one the board-included enter reply uses.
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(IMEnterRoomProtocol::class.java).get(req)
        return RetrofitCacheHttp.cacheKeyFor(call.request(), buildBoardCacheKey(roomId, true))
    }

    /**
     * Throws if the fragment is detached, because of the non-null assertion.
     */
    private fun dimen(resource: Int): Int = context!!.dimen(resource)

    /**
     * Sends the room_exposure event with the application context and buildProperties().
     */
    private fun reportRoomExposure() {
        WGServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(ContextHolder.getApplicationContext(), "room_exposure", buildProperties())
    }

    /**
     * The two codes key activityResultHandlers, so they must stay distinct.
     */
    companion object {
        private const val REQUEST_CODE_CHOOSE_PHOTO = 457
        private const val REQUEST_CODE_TAKE_PHOTO = 123
    }
}

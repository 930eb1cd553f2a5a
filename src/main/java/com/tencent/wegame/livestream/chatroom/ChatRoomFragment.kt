/*
 * Hosts a live-stream chat room screen: it reads a room description and video id from its
 * arguments, builds the message list, the input bar and an emotion keyboard, then joins the room
 * through the ChatRoomManagerEx singleton. Incoming batches arrive on NewMessageListener, are
 * appended to the DsAdapterBase list, trimmed when it grows large, auto-scrolled while the user
 * sits at the bottom, and the first message of each batch is passed on as danmaku from a
 * background thread. A send sets the sending flag and pendingText in sendMessage, and onSendError
 * clears them. onViewCreated must read arguments before building views and register listeners
 * before joining, so every room callback finds the views and the adapter ready.
 */
package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.VisibilityAwareFragment
import com.tencent.wegame.core.dialog.ToastUtils
import app.concurrent.ThreadPools
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.face.keyboard.EmotionKeyboard
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.livestream.R
import com.tencent.privaza.livestream.reportChatRoomLandscapeExpose
import com.tencent.privaza.livestream.reportChatRoomSendDanmu
import com.tencent.privaza.livestream.reportChatRoomSendDanmuSuccess
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.wegame.livestream.chatroom.view.LiveChatRoomHeaderItem
import com.tencent.wegame.livestream.chatroom.view.NormalMsgItem
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.player.view.KeyboardObserverRelativeLayout
import com.tencent.wegame.player.view.ResetCopyActionEditText
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.common.list.adapter.core.DsAdapterBase
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry
import app.log2.Logger
import app.service.ServiceManager
import org.jetbrains.anko.backgroundColor
import com.tencent.privaza.livestream.chatroom.DanmakuListener
import com.tencent.privaza.livestream.chatroom.FixedLinearLayoutManager

/**
 * Registers itself as the manager's error listener, so send results come back through onSendError.
 */
class ChatRoomFragment : VisibilityAwareFragment(), ChatRoomManagerEx.ErrorListener {
    /**
     * Zero means no room: joinRoom and leaveChatRoom do nothing then, and onQuitRoomSuccess resets
     * it to zero when the quit id matches.
     */
    private var chatRoomId: Long = 0
    /**
     * Created in initMessageList; several callers use itemCount!!, so they rely on initViews
     * having run first.
     */
    private var adapter : DsAdapterBase? = null
    private var emotionKeyboard: EmotionKeyboard? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Passed to openPublishMoment with each outgoing message; zero when the argument is missing or
     * unparseable.
     */
    private var videoId: Long = 0
    /**
     * Read from the "chatRoomInfo" argument; chatRoomId is derived from it, so a non-zero
     * chatRoomId implies this is non-null.
     */
    private var chatInfo: ChatInfoDetail? = null
    /**
     * Either set through setDanmakuListener or, failing that, taken from the host activity when it
     * implements DanmakuListener.
     */
    private var danmakuListener: DanmakuListener? = null
    /**
     * True only after a successful room entry and false again after a failed entry or a quit;
     * showDanmaku checks it.
     */
    private var danmakuEnabled: Boolean = false
    /**
     * Mirrors the last setInputState call; the send button reads it through isChatEnabled.
     */
    private var inputEnabled: Boolean = false
    private var loadingHelper : PageHelper? = null
    /**
     * True from an accepted sendMessage until onSendError; it blocks a second send and keeps the
     * send action view hidden.
     */
    private var sending: Boolean = false
    /**
     * Non-null once the welcome header was added, so re-entering the room does not add a second
     * header.
     */
    var tipView: LiveChatRoomHeaderItem? = null
    /**
     * Text of the message in flight, kept so it can be put back into the input after returning
     * from landscape.
     */
    private var pendingText:String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_room, container, false)
    }

    /**
     * Wires the empty/loading view, the send button, keyboard-driven scrolling, the new-message
     * tip and the text watcher; everything here needs the inflated view.
     */
    private fun initInputViews() {
        val emptyView = view!!.findViewById<View>(R.id.chat_empty_view)
        (emptyView.findViewById<View>(R.id.empty_hint_view) as TextView).setTextColor(emptyView.resources.getColor(R.color.C6))
        emptyView.backgroundColor = emptyView.resources.getColor(R.color.chat_room_bg_color)
        // onViewCreated calls showLoading on this helper, and setInputState hides it whenever it
        // is not called with connecting set.
        loadingHelper = PageHelper(emptyView)

        val btnSend = requireView().findViewById<Button>(R.id.btn_send)
        btnSend.isEnabled = true
        // The send is refused unless the manager reports the room entered and input is enabled;
        // the text is trimmed first, so whitespace-only input becomes empty and sendMessage
        // rejects it.
        requireView().findViewById<Button>(R.id.btn_send).setOnClickListener {
            if (ChatRoomManagerEx.getInstance()?.isEntered != true) {
                ToastUtils.showToast(AppUtils.getString(R.string.chat_room_activity_1))
                return@setOnClickListener
            }
            if (!isChatEnabled) {
                ToastUtils.showToast(AppUtils.getString(R.string.chat_room_activity_2))
                return@setOnClickListener
            }
            val edit = requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content)
            val msg = edit.text.toString().trim()
            sendMessage(msg)

            val liveId = chatInfo?.live_id ?: 0L
            // Reported on every click that passes the guards, before the outcome is known; success
            // is reported separately in onSendError.
            reportChatRoomSendDanmu(false, liveId)
            emotionKeyboard?.reset()

        }
        val content = requireView().findViewById<KeyboardObserverRelativeLayout>(R.id.chat_content)
        // When the soft keyboard opens while the user is at the newest message, the list jumps to
        // the last item so it stays above the keyboard; any exception is only logged.
        content.setKeyboardActionListener(object : KeyboardObserverRelativeLayout.KeyboardListener {
            override fun onKeyboardShow(height: Int) {
                try {
                    if (!isLastItemVisible){
                        return
                    }
                    requireView().findViewById<RecyclerView>(R.id.recycleview).scrollToPosition(adapter?.itemCount!! - 1)
                } catch (e: Exception) {
                    Logger.error("chatroom_debug", Log.getStackTraceString(e))
                }

            }

            override fun onKeyboardHide() {
            }
        })
        // Tapping the tip hides it and jumps to the newest item; with one item or none there is
        // nothing to scroll to, so the keyboards are left as they are.
        requireView().findViewById<TextView>(R.id.newmsg_tip).setOnClickListener {
            val tv = requireView().findViewById<TextView>(R.id.newmsg_tip)
            tv.visibility = View.GONE
            val count = adapter?.itemCount!!
            if (count > 1) {
                requireView().findViewById<RecyclerView>(R.id.recycleview).scrollToPosition(count - 1)
                emotionKeyboard?.reset()
            }

        }
        requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).addTextChangedListener(textWatcher)
    }
    private fun initEmotionKeyboard() {
        // The face panel comes from the face service, lives in fl_emotionview_main and types into
        // the same input field; it starts hidden and EmotionKeyboard decides when to show it.
        val facePanelView = ServiceManager.getService(FaceServiceProtocol::class.java)?.createFacePanel(childFragmentManager, requireView().findViewById<FrameLayout>(R.id.fl_emotionview_main), requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content))
        facePanelView?.visibility = View.GONE

        // Ties the panel, content layout, input field and toggle checkbox together on the host
        // activity; other handlers reach it only through emotionKeyboard?, so they do nothing
        // before this runs.
        emotionKeyboard = EmotionKeyboard.attach(activity)
                .setEmotionView(facePanelView)
                .setContentView(requireView().findViewById<KeyboardObserverRelativeLayout>(R.id.chat_content))
                .setEditText(requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content))
                .setTriggerView(requireView().findViewById<CheckBox>(R.id.face_keyboard_switch))
                .applyWindowMode()
    }


    private fun initMessageList() {
        // Vertical and not reversed, so the newest message is always the last adapter position,
        // which the scrolling code assumes.
        layoutManager = FixedLinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(context, layoutManager!!.orientation)
        itemDecoration.setDrawable(ContextCompat.getDrawable(context!!, R.drawable.chat_voice_item_divider)!!)
        requireView().findViewById<RecyclerView>(R.id.recycleview).addItemDecoration(itemDecoration)

        requireView().findViewById<RecyclerView>(R.id.recycleview).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager = layoutManager
        // GroupChatMsg items are built by GroupChatMsgFactory; the header type is registered so
        // addHeaderItem can show the welcome line.
        DsRegistry.getInstance().register(LiveChatRoomHeaderItem::class.java)

        DsRegistry.getInstance().register(GroupChatMsg::class.java, GroupChatMsgFactory)
        // 初始化DSAdapter

        adapter = DsAdapterBase(requireView().findViewById<RecyclerView>(R.id.recycleview).context)


        requireView().findViewById<RecyclerView>(R.id.recycleview).adapter = adapter
        // ACTION_DOWN collapses both keyboards; returning false leaves scrolling and clicks to the
        // RecyclerView.
        requireView().findViewById<RecyclerView>(R.id.recycleview).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // 隐藏软件盘和表情键盘
                    emotionKeyboard?.reset()
                }
                return false
            }
        })
    }

    /**
     * Input views come first because they create loadingHelper, and the message list creates
     * adapter and layoutManager, which the callbacks and onViewCreated use afterwards.
     */
    private fun initViews() {
        initInputViews()
        initMessageList()
        initEmotionKeyboard()
    }

    override fun handleBackPressed(): Boolean {
        // Consumes back only when the emotion keyboard reports it handled the press; otherwise the
        // base class decides.
        return if (isEmotionKeyboardShowing()) {
            true
        } else super.handleBackPressed()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first: the join check below depends on chatRoomId and chatInfo.
        readArguments()

        initViews()
        registerChatListeners()
        // A listener set through setDanmakuListener before this point wins over the host activity.
        danmakuListener = danmakuListener ?: activity as? DanmakuListener
        // The room is joined only with a non-zero room id from the arguments and while the chat
        // room is open (the config service). Otherwise input stays disabled with a hint.
        if (chatRoomId != 0L && ChatRoomManagerEx.isChatRoomOpen()) {
            loadingHelper?.showLoading()
            // chatInfo!! holds here because a non-zero chatRoomId can only come from a non-null
            // chatInfo.
            joinRoom(chatInfo!!)
        } else {
            // connecting is false, so the loading indicator shown by nothing yet stays hidden and
            // the hint text appears.
            setInputState(false, false, AppUtils.getString(R.string.chat_room_activity_5), null)
        }
    }




    /**
     * Landscape hides the input bar and new-message tip and shows a guide unless the
     * "live_video_guide" MMKV flag is true; portrait shows the input again and, if a send was
     * still in flight, restores its text and the sending look.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.info(TAG,"onConfigurationChanged")
        emotionKeyboard?.reset()
        if (NetworkUtils.isLandscape(activity)) {
            reportChatRoomLandscapeExpose()
            requireView().findViewById<LinearLayout>(R.id.ll_input_container).visibility = View.GONE
            if (!MMKV.defaultMMKV().decodeBool("live_video_guide")) {
                LiveChatRoomUtils.showPlayGuide(context!!)
            }
            requireView().findViewById<TextView>(R.id.newmsg_tip).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_input_container).visibility = View.VISIBLE
            // 进入全屏前有正在发送的消息
            if (sending && !TextUtils.isEmpty(pendingText)) {
                requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).setText(pendingText)
                requireView().findViewById<FrameLayout>(R.id.send_msg_action_view).visibility = View.VISIBLE
                setSendingState(true)
            }
        }
    }

    /**
     * While sending, the button is swapped for a progress bar and the input is locked so the
     * in-flight text cannot be edited.
     */
    private fun setSendingState(sending: Boolean) {
        if (sending) {
            requireView().findViewById<Button>(R.id.btn_send).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.pb_send_loading).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.et_input_content).isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.btn_send).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.pb_send_loading).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.et_input_content).isEnabled = true
        }
    }

    fun setDanmakuEnabled(isEnabled: Boolean) {
        danmakuEnabled = isEnabled
    }

    private fun isOwnMessage(msg: GroupChatMsg?): Boolean {
        // Compares the session user id with sender_uuid; a match forces a scroll to the bottom in
        // onMessagesReceived.
        return msg != null && TextUtils.equals(ServiceManager.getService(SessionServiceProtocol::class.java).userId, msg.sender_uuid)
    }

    fun setDanmakuListener(listener: DanmakuListener?) {
        this.danmakuListener = listener
    }

    /**
     * Trims only when the list holds over 1000 items and the user is at the bottom, so the view
     * does not jump while history is being read; for example 1001 items drop to 801 by removing
     * positions 0 to 199.
     */
    private fun trimMessages(isLast: Boolean) {
        val countAll = adapter?.itemCount ?: 0
        if (countAll > 1000 && isLast) {
            val messages = adapter?.items
            messages?.subList(0, 200)?.clear()
            adapter?.notifyItemRangeRemoved(0, 200)
        }
    }

    /**
     * Disabling shows the hint with msg, keeping the old text when msg is empty, and sets its
     * click listener, where null clears it; connecting set to true leaves the loading indicator
     * showing.
     */
    fun setInputState(enabled: Boolean, connecting: Boolean, msg: String, onClickListener: View.OnClickListener?) {
        inputEnabled = enabled
        if (enabled) {
            requireView().findViewById<TextView>(R.id.tv_chat_room_state_hint).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_chat_room_state_hint).visibility = View.VISIBLE
            if (!TextUtils.isEmpty(msg)) {
                requireView().findViewById<TextView>(R.id.tv_chat_room_state_hint).text = msg
            }
            requireView().findViewById<TextView>(R.id.tv_chat_room_state_hint).setOnClickListener(onClickListener)
        }
        requireView().findViewById<ResetCopyActionEditText>(R.id.et_input_content).isEnabled = enabled
        requireView().findViewById<CheckBox>(R.id.face_keyboard_switch).isEnabled = enabled
        if (!connecting) {
            loadingHelper?.hideLoading()
        }
    }

    /**
     * Unauthorized users are sent to the login page through the app scheme; empty text and a send
     * already in flight end in a toast; otherwise the message goes to openPublishMoment and the
     * result arrives in onSendError.
     */
    fun sendMessage(msgToSend: String?) {
        if (!CoreContext.getWGAuthManager().isAuthorized) {
            OpenSDK.peekInstance().handle(activity, "${context?.resources?.getString(R.string.app_page_scheme)}://app_login")
            return
        }
        if (TextUtils.isEmpty(msgToSend)) {
            ToastUtils.showToast(AppUtils.getString(R.string.chat_room_activity_3))
            return
        }
        if (sending) {
            ToastUtils.showToast(AppUtils.getString(R.string.chat_room_activity_4))
        } else {
            sending = true
            pendingText = msgToSend!!
            // A missing chatInfo sends room id 0.
            ChatRoomManagerEx.getInstance()?.openPublishMoment(context, videoId, chatInfo?.chat_roomid ?: 0L, msgToSend)
            setSendingState(true)
        }
    }

    private fun isEmotionKeyboardShowing(): Boolean {
        var isShowingKeyboard = false
        // True only when the emotion keyboard says it handled the back press.
        if (emotionKeyboard != null && emotionKeyboard!!.handleBackPressed()) {
            isShowingKeyboard = true
        }
        return isShowingKeyboard
    }

    /**
     * Must run before joinRoom so entry callbacks reach connectionListener; setErrorListener(this)
     * routes send results to onSendError.
     */
    private fun registerChatListeners() {
        ChatRoomManagerEx.getInstance()?.setRoomListener(connectionListener)
        ChatRoomManagerEx.getInstance()?.replaceMessageListener(newMessageListener)
        ChatRoomManagerEx.getInstance()?.setStateListener(chatRoomListener)
        ChatRoomManagerEx.getInstance()?.setErrorListener(this)
    }

    /**
     * Called from onDestroyView; does nothing once chatRoomId is 0.
     */
    private fun leaveChatRoom() {
        if (chatRoomId != 0L) {
            ChatRoomManagerEx.getInstance()?.quitRoom(chatRoomId)
        }
    }

    /**
     * A null room description is ignored; with a non-zero chatRoomId the current room is quit
     * first, the connecting hint is shown, then the manager connects and enters.
     */
    fun joinRoom(chatInfoDetail: ChatInfoDetail?) {
        if (chatInfoDetail == null) {
            return
        }
        if (chatRoomId != 0L) {
            ChatRoomManagerEx.getInstance()?.quitRoom(chatRoomId)
            showConnectingHint()
            ChatRoomManagerEx.getInstance()?.tryToConnectAndEnterRoom(chatInfoDetail)
        }
    }
    private fun buildWelcomeText(): String {
        val owner_name = chatInfo?.owner_name
        // Falls back to a generic string when owner_name is null or empty.
        return if(TextUtils.isEmpty(owner_name)) AppUtils.getString(R.string.chat_room_activity_7) else "欢迎进入${owner_name}的直播间"
    }
    /**
     * The room is quit before the manager is released, and both happen before the base view
     * teardown.
     */
    override fun onDestroyView() {
        leaveChatRoom()
        ChatRoomManagerEx.getInstance()?.release()
        super.onDestroyView()
    }

    private fun readArguments() {
        // Accepts a Long or a numeric String; a missing value, another type or text such as "abc"
        // gives 0.
        videoId = arguments?.get("videoId")?.let { videoId -> (if (videoId is Long) videoId else if (videoId is String) videoId.toLongOrNull() else null) } ?: 0L
        chatInfo = arguments?.getSerializable("chatRoomInfo") as? ChatInfoDetail
        chatRoomId = chatInfo?.chat_roomid ?: 0L
        Logger.error(TAG, "videoId:$videoId")
    }

    /**
     * Read by textWatcher to keep the send action view hidden while a send is in flight.
     */
    fun isSending(): Boolean {
        return sending
    }

    private fun appendMessages(newMessages: List<GroupChatMsg>) {
        // An empty batch does not touch the adapter.
        if (newMessages.isEmpty()) {
            return
        }
        adapter?.addItems(newMessages)
    }

    fun showRetryHint() {
        // The hint becomes clickable and retries the join with the same chatInfo.
        setInputState(false, false, AppUtils.getString(R.string.chat_room_activity_8), View.OnClickListener {
            joinRoom(chatInfo!!)
        })
    }

    private fun showConnectingHint() {
        // connecting is true, so loadingHelper keeps showing while the join runs.
        setInputState(false, true, AppUtils.getString(R.string.chat_room_activity_6), null)
    }

    /**
     * Runs on a background executor through DanmakuPostTask; nothing is sent while danmaku is
     * disabled or when createDanmakuData returns null.
     */
    fun showDanmaku(msg: GroupChatMsg) {
        if (danmakuEnabled) {
            val data = LiveChatRoomUtils.createDanmakuData(msg)
            data?.let {
                danmakuListener?.onDanmaku(it)
            }
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // The send action view shows only for non-empty text with no send in flight; clearing the
        // input after success hides it again.
        override fun afterTextChanged(s: Editable) {
            if (s.length > 0 && !isSending()) {
                requireView().findViewById<FrameLayout>(R.id.send_msg_action_view).visibility = View.VISIBLE
            } else {
                requireView().findViewById<FrameLayout>(R.id.send_msg_action_view).visibility = View.GONE
            }
        }
    }

    private val newMessageListener = NewMessageListener()

    /**
     * Overrides nothing; it is still registered as the state listener in registerChatListeners.
     */
    private val chatRoomListener = object : ChatRoomManagerEx.StateListener {

    }

    private val connectionListener = object : ChatRoomManagerEx.RoomListener {

        // Danmaku is enabled even if the view is gone; the input and welcome header are touched
        // only while the fragment is alive.
        override fun onEnterRoomSuccess() {
            setDanmakuEnabled(true)
            if (!alreadyDestroyed()) {
                setInputState(true, false, "", null)
                // 添加欢迎信息
                if(tipView == null) {
                    tipView = LiveChatRoomHeaderItem(context!!, buildWelcomeText())
                    adapter!!.addHeaderItem(tipView)
                    adapter?.notifyDataSetChanged()
                }
            }
        }

        // A failed entry turns the hint into a retry button.
        override fun onEnterRoomFailed() {
            setDanmakuEnabled(false)
            if (!alreadyDestroyed()) {
                showRetryHint()
            }
        }

        override fun onQuitRoomSuccess(quitRoomId: Long) {
            setDanmakuEnabled(false)
            // Only a quit of the current room clears chatRoomId, so a late callback for another
            // room leaves it as it is.
            if (quitRoomId == chatRoomId) {
                chatRoomId = 0L
            }
        }

        override fun onQuitRoomFailed() {
            // we do nothing here
        }
    }

    inner class NewMessageListener : ChatRoomManagerEx.MessageListener {

        override fun onMessagesReceived(newMessages: List<GroupChatMsg>) {
            // Captured before trimming and appending, because both change itemCount and so the
            // answer.
            val isLastItemVisible =isLastItemVisible
            Logger.info("ChatRoomActivity", "isLastItemVisible:$isLastItemVisible")
            trimMessages(isLastItemVisible)
            if (newMessages.size > 0) {

                // The tip shows only when the user has scrolled up and the screen is in portrait.
                requireView().findViewById<TextView>(R.id.newmsg_tip).visibility = if(isLastItemVisible) View.GONE else if(NetworkUtils.isLandscape((context as? Activity))) View.GONE else View.VISIBLE
                appendMessages(newMessages)
                // Only the first message of each batch becomes a danmaku, posted off the main
                // thread.
                ThreadPools.getInstance().backgroundExecutor.execute(DanmakuPostTask(newMessages))

                try {
                    // Scrolls when the user was at the bottom, when the batch starts with the
                    // user's own message, or when the list is empty.
                    if (isLastItemVisible || isOwnMessage(newMessages[0]) || adapter?.itemCount == 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleview).scrollToPosition(adapter?.itemCount!! - 1)
                    }
                } catch (e: Exception) {
                    Logger.error("ChatRoomActivity", Log.getStackTraceString(e))
                }
            }
        }

        inner class DanmakuPostTask(private val messages: List<GroupChatMsg>) : Runnable {

            override fun run() {
                showDanmaku(messages[0])
            }
        }
    }

    /**
     * Reflects inputEnabled as last set by setInputState.
     */
    val isChatEnabled: Boolean get() = inputEnabled

    private val isLastItemVisible: Boolean
        get() {
            // findLastVisibleItemPosition returns -1 when nothing is laid out, which the pos <= 0
            // check treats as at the bottom.
            val pos = layoutManager?.findLastVisibleItemPosition() ?: 0
            val numItems = adapter?.itemCount ?: 0
            Logger.info("ChatRoomActivity", "isLastItemVisible pos:$pos;numItems:$numItems")
            // For example with 10 items, pos 9 gives true and pos 5 gives false.
            return pos <= 0 || pos >= numItems - 1
        }

    /**
     * Every result clears sending and restores the send button; errCode 0 counts as success, which
     * also clears the input and pendingText and reports the send.
     */
    override fun onSendError(errCode: Int, errMsg: String) {
        sending = false
        if (errCode == 0) {
            requireView().findViewById<EditText>(R.id.et_input_content).setText(null)
            pendingText = ""
            reportChatRoomSendDanmuSuccess(chatInfo?.live_id ?: 0L)
        }
        setSendingState(sending)
        emotionKeyboard?.reset()
    }

    private object GroupChatMsgFactory :
            DsItemFactory<GroupChatMsg?> {
        override fun create(context: Context?, msg: GroupChatMsg?): DsItem? {
            // Returns a NormalMsgItem for a GroupChatMsg and null otherwise, including a null msg.
            return if (msg is GroupChatMsg) NormalMsgItem(context!!, msg) else null
        }
    }
}

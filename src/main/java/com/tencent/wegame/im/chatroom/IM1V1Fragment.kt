/*
 * Hosts a one-to-one chat screen. onViewInflated builds the nav bar, add-friend tips bar, input
 * bar, message list and emotion keyboard, and onPostInitView then enters the session, starts
 * network monitoring and asks the message store for the first page. Message lists arrive through
 * msgObserver, which fills in sender nick and avatar from cached contacts, diffs the list into
 * msgListAdapter and decides whether to jump to the newest message. List items call back into the
 * fragment through providers registered in buildBaseBeanAdapter. Text, picked or shot photos and
 * messages passed by uri are all sent through tryToSend, which waits for real-name verification
 * first, and onDestroyView undoes the session, observer, monitor, scroll listener and coroutine
 * scope.
 */
package com.tencent.wegame.im.chatroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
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
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataSourceView as DSRefreshable
import com.tencent.privaza.datasource.LazyFragment
import com.tencent.privaza.datasource.notifyItemChanged as notifyChanged
import com.tencent.wegame.face.api.FaceServiceProtocol
import com.tencent.privaza.face.keyboard.EmotionKeyboard
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.privaza.framework.common.tabs.UriCallback
import com.tencent.wegame.framework.dslist.WGRefreshableRecyclerView
import com.tencent.wegame.im.ImRoomStat
import com.tencent.wegame.im.Property
import com.tencent.wegame.im.PropertiesSource
import com.tencent.wegame.im.R
import com.tencent.wegame.im.bean.message.IMPicMessage
import com.tencent.wegame.im.bean.message.IMUserMessage
import com.tencent.privaza.im.contact.ContactUtils
import com.tencent.wegame.im.item.ChatUserMsgItem as BaseUserMsgItem
import com.tencent.privaza.im.protocol.postBatchGetUserStatus
import com.tencent.privaza.im.chatutil.ChatDisplayHelper as MessageRoomIdHelper
import com.tencent.privaza.main.individual_api.IndividualProtocol
import com.tencent.privaza.main.individual_api.StateListener
import com.tencent.wegame.mediapicker.camera.CameraConst
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.photopicker.PhotoChooseActivity
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.privaza.service.business.im.bean.ChatMessage
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.im.bean.SendState
import com.tencent.privaza.service.business.im.bean.ConversationType as SessionType
import com.tencent.wegame.ui.state.StateViewController
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.wg.im.message.entity.MessagesData
import com.tencent.wg.im.message.entity.SuperMessage
import app.contact.ContactsCallback
import im.sdk.ImSdk
import app.message.RefreshAction as SendActionType
import java.util.Properties
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dimen
import com.tencent.privaza.im.chatroom.ChatRoomBottomInputView
import com.tencent.privaza.im.chatroom.NavbarListener
import com.tencent.privaza.im.chatroom.PeerNavbarView
import com.tencent.privaza.im.chatroom.ChatMessageDiffCallback as MsgListDiffCallback

class IM1V1Fragment : LazyFragment(), UriCallback, NavbarListener,
    AddFriendListener, PropertiesSource {
    /**
     * True while a real-name check started by tryToSend is pending; further send attempts are
     * dropped until the check's callback clears it.
     */
    private var isVerifyingRealName: Boolean = false

    internal var navBarView: PeerNavbarView? = null

    private var addFriendTipsBarAdapter: AddFriendTipsBar? = null

    internal var joinedInputViewAdapter: ChatRoomBottomInputView? = null

    private var pageHelper: StateViewController? = null

    private var msgListView: WGRefreshableRecyclerView? = null

    private var msgListAdapter: BaseBeanAdapter? = null

    internal var editTextView: EditText? = null

    private var faceEntryView: View? = null

    private var faceContainerView: ViewGroup? = null

    private var emotionKeyboard: EmotionKeyboard? = null

    private var imageWatcherController: ImageWatcherController? = null

    private var mainScope: CoroutineScope? = null

    /**
     * Whether a list update should jump to the newest message. It starts true, any scroll state
     * change clears it, and it becomes true again only when scrolling settles with the last item
     * visible.
     */
    private var canAutoScrollToLatestMsg: Boolean = true

    private val msgListScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Cleared first so that a drag or fling counts as leaving the bottom until the idle
            // check below proves otherwise.
            canAutoScrollToLatestMsg = false
            val count = msgListAdapter!!.itemCount
            if (newState == RecyclerView.SCROLL_STATE_IDLE && count > 0) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // Example: with 10 items, settling with position 9 visible sets the flag,
                    // while settling with position 7 as the last visible item leaves it false.
                    if (lastVisibleItem == count - 1) {
                        canAutoScrollToLatestMsg = true
                    }
                }
            }
            logger.d("[onMsgListViewScrollStateChanged] canAutoScrollToLatestMsg=$canAutoScrollToLatestMsg, newState=${MessageRoomIdHelper.scrollStateName(newState)}")
        }
    }

    /**
     * Messages from the latest msgObserver update; each update replaces the whole list, and the
     * before/after logs and the contact request read it.
     */
    private var rawMsgList: List<SuperMessage> = emptyList()

    /**
     * Receives the message lists the store publishes for sessionId; registered in onPostInitView
     * and removed in onDestroyView.
     */
    private val msgObserver = object : Observer<MessagesData> {
        override fun onChanged(data: MessagesData?) {
            // Updates can still arrive after the fragment is destroyed, when the views used below
            // are no longer usable.
            if (alreadyDestroyed()) {
                return
            }
            val msgData = data ?: return
            if (msgData.toast.isNotEmpty()) {
                ToastUtils.showToast(msgData.toast)
            }
            // Both loading indicators are stopped on every update, whichever direction triggered
            // it; a pull flag is changed only when the update carries a value, so null keeps the
            // current setting.
            msgListView!!.finishRefresh()
            msgListView!!.finishLoadMore()
            val lastPullDownEnabled = msgListView!!.isRefreshEnabled()
            val lastPullUpEnabled = msgListView!!.isLoadEnabled()
            msgData.pullDownEnabled?.apply {
                msgListView!!.setPullDownEnable(this)
            }
            msgData.pullUpEnabled?.apply {
                msgListView!!.setPullUpEnable(this)
            }
            logger.i("[onMsgListChanged] [diff] [before] action=${msgData.action}, lastPullDownEnabled=$lastPullDownEnabled, lastPullUpEnabled=$lastPullUpEnabled, #rawMsgList=${rawMsgList.size}, #items=${msgListAdapter!!.itemCount}, lastRawMsg=${rawMsgList.lastOrNull()?.hashCode()}@${rawMsgList.lastOrNull()}, rawMsgTypeList=${rawMsgList.map { "${it.baseType}|${it.type}|${it.javaClass.simpleName}" }}")
            val msgList = msgData.msgList

            // Cached contacts are looked up in one call for all non-null sender ids; messages
            // without a sender id get no cached info.
            val contacts = ImSdk.getConversationStore().getCachedContacts(msgList.mapNotNull { it.senderId })
            // set when any message lacks a cached sender with both logo and nick
            var needUpdateContacts = false
            for (rawMsg in msgList) {
                val senderId = rawMsg.senderId
                val fenmeDex: FenmeDex? = if (senderId != null) contacts[senderId] else null
                // hasSenderInfo is null when no contact is cached and false when the cached one
                // lacks a logo or nick, and both count as missing. A cached contact's logo and
                // nick are copied onto the message even when empty.
                val hasSenderInfo: Boolean? = if (fenmeDex != null) {
                    rawMsg.senderLogUrl = fenmeDex.logoUrl
                    rawMsg.senderNick = fenmeDex.nick
                    fenmeDex.logoUrl.isNotEmpty() && fenmeDex.nick.isNotEmpty()
                } else {
                    null
                }
                if (hasSenderInfo != true) {
                    needUpdateContacts = true
                }
            }
            // The new list replaces rawMsgList before it is handed, with msgListAdapter and
            // provideDiffCallback, to ContactsCallbackHelper.diff, so the after-log and the
            // contact request below see it.
            rawMsgList = msgList
            ContactsCallbackHelper.diff(
                msgListAdapter!!,
                context!!,
                rawMsgList
            ) { oldItems, newItems -> provideDiffCallback(oldItems, newItems) }
            logger.i("[onMsgListChanged] [diff] [after] action=${msgData.action}, curPullDownEnabled=${msgListView!!.isRefreshEnabled()}, curPullUpEnabled=${msgListView!!.isLoadEnabled()}, #rawMsgList=${rawMsgList.size}, #items=${msgListAdapter!!.itemCount}, lastRawMsg=${rawMsgList.lastOrNull()?.hashCode()}@${rawMsgList.lastOrNull()}, rawMsgTypeList=${rawMsgList.map { "${it.baseType}|${it.type}|${it.javaClass.simpleName}" }}")

            // Asks for contacts of every message's sender id, duplicates and nulls included;
            // updateContacts' callback applies the result to the list items.
            if (needUpdateContacts) {
                updateContacts(rawMsgList.map { it.senderId })
            }
            // Opening the room and sending always jump to the newest message; other actions, such
            // as paging, only do so when the user was last at the bottom of the list.
            if (msgData.action == SendActionType.Open || msgData.action == SendActionType.Send || canAutoScrollToLatestMsg) {
                logger.d("[onMsgListChanged] scroll to latest msg. action=${msgData.action}, canAutoScrollToLatestMsg=$canAutoScrollToLatestMsg")
                scrollToLatestMsg()
            }
            // result code 20006 refreshes the add-friend tips bar
            if (msgData.code == 20006) {
                addFriendTipsBarAdapter!!.showTips()
            }
            // The peer's status is reloaded on every list update.
            loadUserStatus()
        }
    }

    /**
     * Maps request codes to result handlers; a handler returning true consumes the result.
     * REQ_CHOOSE_PHOTO and REQ_TAKE_PHOTO are the codes passed when the two pickers are launched.
     */
    private val activityResultHandlers: Map<Int, (Int, Int, Intent?) -> Boolean> = mapOf(
        REQ_CHOOSE_PHOTO to { requestCode, resultCode, data ->
            onChoosePhotoActivityResult(
                requestCode,
                resultCode,
                data
            )
        },
        REQ_TAKE_PHOTO to { requestCode, resultCode, data ->
            onTakePhotoActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Unknown codes, or a handler returning false, fall through to the default handling; both
        // handlers here always return true.
        if (activityResultHandlers[requestCode]?.invoke(requestCode, resultCode, data) != true) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    internal val logger: ALog.ALogger by lazy {
        ALog.ALogger(
            "im",
            this.javaClass.simpleName
        )
    }

    /**
     * Read from arguments; a missing or non-String value becomes an empty string, which
     * loadUserStatus then skips because it is not a number.
     */
    private val targetUserId: String by lazy {
        val targetUserId = arguments?.get(Property.target_user_id.name)
        if (targetUserId is String) targetUserId else ""
    }

    private val from: String by lazy {
        val from = arguments?.get(Property.from.name)
        if (from is String) from else ""
    }

    /**
     * Built from the signed-in user id and targetUserId, and used as the key for the red point,
     * the session, the message store and the session_id provider.
     */
    internal val sessionId: String by lazy {
        MessageRoomIdHelper.buildChatId(getCurrentUserId(), targetUserId)
    }

    internal val sessionType: Int = SessionType.USER_1V1.value

    /**
     * Created on first use in onPostInitView; onDestroyView stops it only when it was started.
     */
    private val networkMonitor: NetworkMonitor by lazy {
        NetworkMonitor(this, context!!)
    }

    /**
     * Opens the peer's profile through the app's own scheme, e.g. targetUserId 42 gives
     * <scheme>://person_page?userId=42.
     */
    override fun onPeerClick() {
        ImRoomStat.reportClickPeer(this)
        OpenSDK.peekInstance().handle(
            activity!!,
            getString(R.string.app_page_scheme) + "://person_page?userId=" + targetUserId
        )
    }

    override fun onAddFriendClick() {
        ContactUtils.showAddFriendDialog(this.context!!, targetUserId, "roomchat")
    }

    /**
     * Order matters here: the unread count of this session in the message box red point tree is
     * cleared, the session is entered and the monitor started, then contacts for both users and
     * the peer's status are requested.
     */
    override fun onPostInitView() {
        super.onPostInitView()
        ALog.i(TAG, "onPostInitView sessionId:$sessionId" + " clear")
        val conversationNode =
            RedPointManager.getInstance().getRedPointTree(getString(R.string.messagebox_tree))
        conversationNode?.findRedPoint(sessionId)?.setUnreadCount(0)
        joinChatRoom()
        networkMonitor.start()
        updateContacts(listOf(getSelfUserId(), getTargetSessionKey()))
        loadUserStatus()

        // msgObserver is registered before loadMessages(Open), whose Open action makes it jump to
        // the newest message.
        pageHelper!!.reset()
        ImSdk.getMessageStore().observeMessages(sessionId, msgObserver)
        loadMessages(SendActionType.Open)
        joinedInputViewAdapter!!.onOpen()
        // Retries a send registered by onUri; SendUserMsgTask.canRun needs joinedInputViewAdapter,
        // which onViewInflated sets, so a uri handled before that can still be sent here.
        tryToRunAction(SEND_USER_MSG_ACTION)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_im_1v1
    }

    /**
     * Mirrors onPostInitView and onViewInflated: leaves the session, stops observing messages,
     * stops the monitor if it was started, detaches the scroll listener and cancels mainScope with
     * its coroutines.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ImSdk.getSessionService().exitSession(sessionId, SessionType.USER_1V1.value)
        ImSdk.getMessageStore().removeMessagesObserver(sessionId, msgObserver)
        if (networkMonitor.isStarted()) {
            networkMonitor.stop()
        }
        msgListView!!.getRecyclerView().removeOnScrollListener(msgListScrollListener)
        mainScope?.cancel()
    }

    override fun onInVisible() {
        super.onInVisible()
        ImRoomStat.reportDurationStop(this)
    }

    override fun onVisible() {
        super.onVisible()
        ImRoomStat.reportDuration(this)
    }

    /**
     * Describes the room for the reporting calls that receive this fragment: the fixed scene
     * "onetoone" plus the from and target_user_id arguments, each an empty string when absent.
     */
    override fun getProperties(): Properties {
        val properties = Properties()
        properties.setProperty(
            Property.scene.name,
            "onetoone"
        )
        properties.setProperty(
            Property.from.name,
            from
        )
        properties.setProperty(
            Property.target_user_id.name,
            targetUserId
        )
        return properties
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)

        // A supervisor job on the main dispatcher, so a failing child coroutine does not cancel
        // its siblings; the scope is shared with the input view and cancelled in onDestroyView.
        mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName(this@IM1V1Fragment::class.java.simpleName))
        imageWatcherController = ImageWatcherController(activity)

        navBarView = PeerNavbarView(context!!, this).apply {
            bind(view.findViewById(R.id.navbar_container_view)!!)
        }
        addFriendTipsBarAdapter = AddFriendTipsBar(
            context!!,
            this
        ).apply {
            show(view.findViewById(R.id.add_friend_tips_bar_container_view)!!)
        }
        joinedInputViewAdapter = ChatRoomBottomInputView(
            context!!,
            logger,
            mainScope!!
        ).apply {
            bind(view.findViewById(R.id.input_container_view)!!)
        }
        run {
            val parent = view.findViewById<View>(R.id.page_helper_root_view)!!
            parent.backgroundColorResource = R.color.im_chatroom_main_panel_bkg_color
            pageHelper = PageHelper(parent, false, false)
        }
        // Pull down and pull up stay disabled until msgObserver applies the flags carried by a
        // message update.
        msgListView = (view.findViewById<View>(R.id.msg_list_view)!! as WGRefreshableRecyclerView).apply {
            recyclerView.setPadding(0, context.dimen(R.dimen.im_chatroom_msg_list_padding_top), 0, context.dimen(R.dimen.im_chatroom_msg_list_padding_bottom))
            recyclerView.clipToPadding = false
            recyclerView.layoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
            msgListAdapter = buildBaseBeanAdapter(this@IM1V1Fragment.context!!)
            setDSAdapter(msgListAdapter!!)
            setPullDownEnable(false)
            setPullUpEnable(false)
            setDSRefreshListener(object : DSRefreshable.RefreshListener {
                // Refresh loads NextPage, while load-more loads PrePage and also reports a history
                // pull.
                override fun onRefresh() {
                    loadMessages(SendActionType.NextPage)
                }

                override fun onLoadMore() {
                    ImRoomStat.reportPullDownHistory(this@IM1V1Fragment)
                    loadMessages(SendActionType.PrePage)
                }
            })
            recyclerView.addOnScrollListener(msgListScrollListener)
            // Tapping the list closes the emotion panel.
            setOnClickListener {
                hideEmotionOrSoftInput()
            }
        }
        editTextView = (view.findViewById<View>(R.id.edit_text_view)!! as EditText).apply {
            hint = AppUtils.getString(R.string.i_m_1_v_1_fragment)
        }
        // Sending text goes through SendClickListener, which asks tryToSend to run SendTextAction.
        view.findViewById<TextView>((R.id.send_btn_view))!!.apply {
            setOnClickListener(
                SendClickListener(this@IM1V1Fragment)
            )
        }

        // Both photo entries launch a picker for a result; onActivityResult routes the request
        // code back to the matching handler, which sends the chosen image.
        view.findViewById<View>(R.id.pic_entry_view)!!.apply {
            setOnClickListener {
                logger.i("[onClickChoosePhoto] about to launch activity for choose photo")
                ImRoomStat.reportClickAlbum(this@IM1V1Fragment)
                PhotoChooseActivity.start(this@IM1V1Fragment, REQ_CHOOSE_PHOTO, false)
            }
        }

        view.findViewById<View>(R.id.camera_entry_view)!!.apply {
            setOnClickListener {
                logger.i("[onClickTakePhoto] about to launch activity for take photo")
                ImRoomStat.reportClickCamera(this@IM1V1Fragment)
                com.tencent.wegame.mediapicker.photo.PhotoChooseActivity.start(this@IM1V1Fragment, REQ_TAKE_PHOTO, false)
            }
        }

        // Gets a no-op click listener first; the same view is then given to EmotionKeyboard as its
        // trigger view.
        faceEntryView = view.findViewById<View>(R.id.face_entry_view)!!.apply {
            setOnClickListener(EmptyClickListener)
        }

        // The face panel is created inside this container with editTextView as its input target,
        // starts hidden, and is wired to an EmotionKeyboard with list_container_view as content
        // view, editTextView as edit text and faceEntryView as trigger.
        faceContainerView =
                (view.findViewById<ViewGroup>(R.id.face_container_view)).apply {
                    val faceService =
                        ServiceManager.getService(
                            FaceServiceProtocol::class.java
                        )
                    faceService.createFacePanel(
                        childFragmentManager,
                        this,
                        editTextView!!
                    )!!.apply {
                            visibility = View.GONE
                            // 创建表情keyboard
                            emotionKeyboard = EmotionKeyboard.attach(activity)
                                .setEmotionView(this)
                                .setContentView(
                                    view.findViewById<View>(
                                        R.id.list_container_view
                                    )
                                )
                                .setEditText(
                                    editTextView!!
                                )
                                .setTriggerView(faceEntryView!!)
                                .setAutoShowInput(
                                    true
                                )
                                .setStateChangeListener(
                                    object : EmotionKeyboard.OnStateChangeListener {
                                        override fun onSoftInputShown() {
                                            // 弹出软键盘时，列表滚动到最底部
                                            logger.d("[showKeyboard] scroll to latest msg")
                                            scrollToLatestMsg()
                                        }

                                        override fun onEmotionShown() {
                                            // 弹出表情框时，列表滚动到最底部
                                            logger.d("[showEmotionPanel] scroll to latest msg")
                                            // This report fires whenever the emotion panel opens.
                                            ImRoomStat.reportExpandMemberList(
                                                this@IM1V1Fragment
                                            )
                                            scrollToLatestMsg()
                                        }
                                    })
                                .applyWindowMode()

                        }
                }
    }

    /**
     * Builds an adapter whose items reach the fragment through named providers: callbacks for the
     * previous message timestamp, the big picture viewer, the jump intent fixer, the input hider,
     * the report check and the retry handler, plus fixed values for stat context, logger, session
     * id and session type. The builder provider returns a new adapter set up the same way, so
     * nested lists get the same providers and events.
     */
    private fun buildBaseBeanAdapter(context: Context): BaseBeanAdapter {
        val adapter = BaseBeanAdapter(context)
        adapter.addProvider(
            mapOf(
                Property.prev_user_msg_timestamp_provider.name to { item: BaseUserMsgItem<*> ->
                    getPrevUserMsgTimestampInMS(item)
                }
            )
        )
        adapter.addProvider(
            mapOf(
                Property.big_pic_viewer.name to { url: String, view: ImageView ->
                    viewBigPic(url, view)
                }
            )
        )
        adapter.addProvider(
            mapOf(
                Property.jump_intent_fixer.name to { target: String ->
                    fixJumpIntent(target)
                }
            )
        )
        adapter.addProvider(
            mapOf(
                Property.base_bean_adapter_builder.name to { ctx: Context ->
                    buildBaseBeanAdapter(ctx)
                }
            )
        )
        adapter.addProvider(
            mapOf(
                Property.emotion_or_soft_input_hider.name to {
                    hideEmotionOrSoftInput()
                }
            )
        )
        adapter.addProvider(
            mapOf(
                Property.allow_report_querier.name to {
                    queryAllowReport()
                }
            )
        )
        adapter.addProvider(
            mapOf(
                Property.retry_handler_builder.name to { id: String ->
                    buildRetryHandler(id)
                }
            )
        )
        adapter.addProvider(mapOf(Property.room_stat_context.name to this))
        adapter.addProvider(mapOf(Property.logger.name to logger))
        adapter.addProvider(mapOf(Property.session_id.name to sessionId))
        adapter.addProvider(mapOf(Property.session_type.name to sessionType))

        // Items post these event names; each listener turns one into a notify call or a provider
        // update on this adapter.
        val eventRegistry = adapter.eventRegistry()
        eventRegistry.register("_evt_set_context_data", SetContextDataListener(adapter))
        eventRegistry.register("_evt_notify_item_changed_by_pos", UpdateItemByPosListener(adapter))
        eventRegistry.register("_evt_notify_item_changed_by_item", UpdateItemByItemListener(adapter))
        eventRegistry.register("_evt_notify_item_changed", NotifyItemChangedListener(adapter))
        eventRegistry.register(
            "_evt_notify_item_changed_by_selected_item",
            SelectedItemChangedListener(adapter)
        )
        eventRegistry.register("_evt_notify_data_set_changed", DataSetChangedListener(adapter))
        return adapter
    }

    /**
     * Nothing is returned here; msgObserver, registered for sessionId, handles the lists the store
     * publishes.
     */
    internal fun loadMessages(action: SendActionType) {
        ImSdk.getMessageStore().loadMessages(getCurrentUserId(), sessionId, sessionType, 0L, 20, action)
    }

    private fun provideDiffCallback(oldItems: List<BaseItem>, newItems: List<BaseItem>): DiffUtil.Callback {
        return MsgListDiffCallback(oldItems, newItems)
    }

    /**
     * Requests contact info for the given ids. On load, each list item holding a SuperMessage gets
     * a non-empty nick or logo copied over only when it differs, and only those positions are
     * rebound with senderInfoPayload. Example: if only item 2's nick changed, notifyItemChanged(2,
     * senderInfoPayload) is the one call made.
     */
    private fun updateContacts(list: List<String?>) {
        ImSdk.getConversationStore().requestContacts(list,
            object : ContactsCallback {
                override fun onContactsLoaded(fenmeDexList: Map<String, FenmeDex>) {
                    // The callback can arrive after the view is destroyed.
                    if (alreadyDestroyed()) {
                        return
                    }
                    val needNotify = msgListAdapter!!.items.mapIndexedNotNull { index, item ->
                        val data = (item as? BaseBeanItem<*>)?.data
                        if (data !is SuperMessage) {
                            return@mapIndexedNotNull null
                        }
                        val rawMsg: SuperMessage = data
                        val fenmeDex = fenmeDexList[rawMsg.senderId]
                        var hasUserInfoInCache = false
                        if (fenmeDex != null) {
                            if (fenmeDex.nick.isNotEmpty() && rawMsg.senderNick != fenmeDex.nick) {
                                rawMsg.senderNick = fenmeDex.nick
                                hasUserInfoInCache = true
                            }
                            if (fenmeDex.logoUrl.isNotEmpty() && rawMsg.senderLogUrl != fenmeDex.logoUrl) {
                                rawMsg.senderLogUrl = fenmeDex.logoUrl
                                hasUserInfoInCache = true
                            }
                        }
                        if (hasUserInfoInCache) {
                            return@mapIndexedNotNull index
                        }
                        return@mapIndexedNotNull null
                    }
                    needNotify.forEach {
                        msgListAdapter!!.notifyItemChanged(it, BaseUserMsgItem.senderInfoPayload)
                    }
                }
            })
    }

    /**
     * Shows a single picture in the watcher, at index 0 with its thumbnail view.
     */
    private fun viewBigPic(url: String, view: ImageView) {
        imageWatcherController!!.show(0, SparseArray<ImageView>().apply {
            put(0, view)
        }, listOf(url))
    }

    /**
     * Sends a message passed as JSON in the uri's msg query parameter. A missing parameter returns
     * silently; an empty or unparsable one shows an error toast, as does a message the converter
     * cannot turn into an IMUserMessage. A valid one is registered as a pending action and tried
     * at once.
     */
    override fun onUri(uri: Uri?) {
        val msgJson = uri?.getQueryParameter(Property.msg.name) ?: return
        val msg = if (msgJson.isNullOrEmpty()) {
            null
        } else {
            try {
                CoreContext.getGson().fromJson(
                    msgJson,
                    SuperMessage::class.java
                )
            } catch (ignored: Exception) {
                null
            }
        }
        if (msg == null) {
            logger.w("[handleUri] param[${Property.msg.name}] is NOT a SuperMessage. param[${Property.msg.name}]=$msgJson")
            ToastUtils.showErrorToast(AppUtils.getString(R.string.i_m_1_v_1_fragment_3))
            return
        }
        val userMsg = ImSdk.getMessageConverter()?.convert(msg) as? IMUserMessage<*>
        if (userMsg == null) {
            logger.e("[handleUri] do nothing because we can only send supported user msg. uri=$uri, rawMsg=$msg")
            ToastUtils.showErrorToast(AppUtils.getString(R.string.i_m_1_v_1_fragment_4))
            return
        }
        // Registering under a fixed name lets onPostInitView run it later if canRun is still false
        // now.
        registerAction(SEND_USER_MSG_ACTION, SendUserMsgTask(this, uri, userMsg))
        tryToRunAction(
            SEND_USER_MSG_ACTION
        )
    }

    /**
     * Runs send only after real-name verification reports true, then reports the message type it
     * returns along with fromUri. While a check is pending further calls are dropped, and a check
     * that reports false sends nothing.
     */
    internal fun tryToSend(fromUri: Boolean = false, send: () -> Int) {
        if (!isVerifyingRealName) {
            isVerifyingRealName = true
            if (context != null) {
                val ind = ServiceManager.getService(
                    IndividualProtocol::class.java
                )
                ind.verifyRealName(
                    context!!,
                    object : StateListener {
                        override fun onStateChanged(statusCode: Int, isRealName: Boolean) {
                            logger.i("[tryToSend] [onVerifyRealName] code=$statusCode, isRealName=$isRealName")
                            isVerifyingRealName = false
                            if (isRealName) {
                                val type = send()
                                ImRoomStat.reportSendMsg(
                                    this@IM1V1Fragment,
                                    type,
                                    fromUri
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Walks back from item's position to the nearest earlier user message and returns its
     * timestamp, or 0 when there is none or item is not in the list. Example: for items [user msg
     * A, non-user item, user msg C], asking for C skips the middle item and returns A's timestamp.
     */
    private fun getPrevUserMsgTimestampInMS(item: BaseUserMsgItem<*>): Long {
        val adapter = msgListAdapter!!
        val idx = adapter.items.indexOf(item)
        if (idx >= 1) {
            for (index in idx - 1 downTo 0) {
                val prev = adapter.getItem(index)
                if (prev is BaseUserMsgItem<*>) {
                    return (prev.data as ChatMessage).timestampInMS
                }
            }
        }
        return 0L
    }

    /**
     * Sends the shot photo when the result is OK and carries a non-empty path; otherwise it only
     * logs. Either way it returns true, so the result is not passed on.
     */
    private fun onTakePhotoActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        val path = data?.let {
            val resultData = if (resultCode == Activity.RESULT_OK) it else null
            resultData?.getStringExtra(CameraConst.RESULT_IMAGE_PATH)}
            ?.takeIf { it.isNotEmpty() }
        logger.i("[onTakePhotoActivityResult] localAbsFilePath=$path. resultCode=$resultCode, data=$data")
        path ?: return true
        sendLocalPic(path)
        return true
    }

    /**
     * Works like the camera handler but reads the picker's chosen-image extra.
     */
    private fun onChoosePhotoActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        val path = data?.let {
            val resultData = if (resultCode == Activity.RESULT_OK) it else null
            resultData?.getStringExtra(PhotoChooseActivity.EXTRA_CHOOSED_IMAGE)
        }
            ?.takeIf { it.isNotEmpty() }
        logger.i("[onChoosePhotoActivityResult] localAbsFilePath=$path. resultCode=$resultCode, data=$data")
        path ?: return true
        sendLocalPic(path)
        return true
    }

    /**
     * The message is created and sent inside the tryToSend block, so nothing is built unless
     * verification succeeds; the block returns the message type for the report.
     */
    private fun sendLocalPic(path: String) {
        tryToSend {
            IMPicMessage().run {
                originalPicAddress = path
                send(sessionId, sessionType)
                type
            }
        }
    }

    /**
     * The returned handler looks the message up by msgId each time it runs, so it sees the current
     * list; if the message is gone or not in FAILED state it does nothing, otherwise it retries
     * and rebinds the item's send state.
     */
    private fun buildRetryHandler(msgId: String): () -> Unit {
        return fun() {
            val item = msgListAdapter!!.items.firstOrNull {
                ((it as? BaseBeanItem<*>)?.data as? ChatMessage)?.msgId == msgId
            }
            if (item == null) {
                return
            }
            val data = (item as? BaseBeanItem<*>)?.data as? ChatMessage
            if (data!!.sendState == SendState.FAILED) {
                data.retryOnFail(sessionId, sessionType)
                item.notifyChanged(BaseUserMsgItem.sendStatePayload)
            }
        }
    }

    private fun fixJumpIntent(jumpIntent: String): String {
        return try {
            val it = Uri.parse(jumpIntent).buildUpon()
                .appendQueryParameter(Property.target_user_id.name, targetUserId)
                .appendQueryParameter(Property.session_id.name, sessionId)
                .appendQueryParameter(Property.session_type.name, "$sessionType")
                .build().toString()
            it
        } catch (ignored: Exception) {
            jumpIntent
        }
    }

    /**
     * Jumps to the last position, e.g. 5 items scroll to position 4; does nothing without a list
     * view or with an empty list.
     */
    private fun scrollToLatestMsg() {
        val vg = msgListView ?: return
        val ad = msgListAdapter!!
        if (ad.itemCount > 0) {
            vg.recyclerView.scrollToPosition(ad.itemCount - 1)
        }
    }

    /**
     * Delegates to the emotion keyboard; does nothing before it exists.
     */
    private fun hideEmotionOrSoftInput() {
        emotionKeyboard?.hideEmotionPanel()
    }

    private fun queryAllowReport(): Boolean {
        return false
    }

    internal fun getCurrentUserId(): String {
        return ServiceManager.getService(
            SessionServiceProtocol::class.java
        ).userId
    }

    /**
     * Self and target ids are composed as USER contact ids, the form used for contact requests and
     * for entering the session.
     */
    private fun getSelfUserId(): String {
        return WGContactHelper.composeContactId(
            getCurrentUserId(),
            ContactType.USER.type
        )
    }

    private fun getTargetSessionKey(): String {
        return WGContactHelper.composeContactId(
            targetUserId,
            ContactType.USER.type
        )
    }

    private fun joinChatRoom() {
        ImSdk.getSessionService().enterSession(
            sessionId,
            SessionType.USER_1V1.value,
            WGContactHelper.composeContactId(
                targetUserId,
                ContactType.USER.type
            )
        )
    }

    /**
     * Skips the request when targetUserId is not a number; otherwise asks for this one user's
     * status and hands the result to UserStatusCallback, which updates the nav bar.
     */
    private fun loadUserStatus() {
        val userId = targetUserId.toLongOrNull() ?: return
        val userIds = setOf(userId)
        postBatchGetUserStatus(logger, userIds, UserStatusCallback(userId, this))
    }

    override fun onBackClick() {
        activity?.finish()
    }

    override fun onMoreClick() {
        ImRoomStat.reportClickMore(this)
    }

    /**
     * The two request codes must differ, since activityResultHandlers is keyed by them.
     * MAX_SEND_TEXT_LENGTH is compared to the trimmed text length in SendTextAction, so 600
     * characters pass and 601 are rejected.
     */
    companion object {
        private const val REQ_CHOOSE_PHOTO = 457
        private const val REQ_TAKE_PHOTO = 123
        private const val SEND_USER_MSG_ACTION = "action_send_user_msg"
        internal const val MAX_SEND_TEXT_LENGTH = 600
    }
}

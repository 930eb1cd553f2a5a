/*
 * Implements IMServiceProtocol as a singleton that connects app features to the IM SDK and to the
 * profile backend. Direct SDK calls go to the message store and the conversation source. Retrofit
 * requests go through RetrofitCacheHttp in network-only mode, and listener classes report their
 * results. GlobalScope coroutines write contact relations on IO, then refresh the list or post an
 * event on Main. updateMuteState and queryUserBlocked wrap their callback requests in
 * suspendCancellableCoroutine so callers get a Boolean, and message builders wrap a picture or
 * share message in SimpleSuperMessage and serialize it with the core Gson.
 */
package com.tencent.privaza.im

import android.content.Context
import android.util.Size
import androidx.fragment.app.Fragment
import im.sdk.ImSdk
import app.contact.ContactsCallback
import app.log2.Logger
import app.service.ServiceManager
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.privaza.im.bean.ContactRelationType
import com.tencent.privaza.im.bean.FocusType
import com.tencent.wegame.im.bean.message.IMPicMessage
import com.tencent.wegame.im.bean.message.IMShareMessage
import com.tencent.wegame.im.bean.message.SimpleSuperMessage
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.wegame.im.contact.AddFriendEvent
import com.tencent.privaza.im.contact.ContactRelationParams
import com.tencent.privaza.im.contact.ContactUtils
import com.tencent.wegame.im.contact.WGContactFragment
import com.tencent.privaza.im.protocol.RoomDetailInfo
import com.tencent.privaza.im.protocol.RoomDetailParam
import com.tencent.privaza.im.protocol.RoomDetailProtocol
import com.tencent.wegame.im.settings.RoomSettingActivity
import com.tencent.wegame.im.union.JoinUnionHelper
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.im.bean.ConversationType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.privaza.service.business.session.helper.WGConversationHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.wg.im.message.entity.SuperMessage
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

object IMService : IMServiceProtocol {

    /**
     * Returns a new WGContactFragment on every call, with hide applied through setHidden before it
     * is handed back.
     */
    override fun getConversationFragment(hide: Boolean): Fragment {
        return WGContactFragment().apply {
            setHidden(hide)
        }
    }

    /**
     * The contact is loaded asynchronously; the relation update and 1v1 conversation creation
     * happen in BecomeFriendCallback once the SDK returns the map.
     */
    override fun becomeFriend(contactId: String) {
        Logger.info("IMService", "becomeFriend contactId:$contactId")
        ImSdk.messageStore.loadContacts(ArrayList<String>().apply {
            add(contactId)
        }, BecomeFriendCallback(contactId))
    }

    /**
     * Ignores maps that lack contactId; a key mapped to null is logged and then passed on, where
     * the nullable receiver of addContact turns it into a no-op.
     */
    class BecomeFriendCallback(private val contactId: String) : ContactsCallback {
        override fun onContactsLoaded(fenmeDexList: Map<String, FenmeDex>) {
            if (fenmeDexList.containsKey(contactId)) {
                val contact = fenmeDexList[contactId]
                if (contact == null) {
                    Logger.warn(
                        "IMService",
                        "becomeFriend contactId:$contactId, contact == null"
                    )
                }
                contact.addContact()
            }
        }
    }

    /**
     * Declared on a nullable FenmeDex so a null lookup result stops here; otherwise it starts the
     * asynchronous friend-relation update and creates the 1v1 conversation without waiting for
     * that update.
     */
    private fun FenmeDex?.addContact() {
        if (this == null) return
        handleUserInfo(this)
        WGConversationHelper.create1v1ConversationIfNotExist(id)
    }

    /**
     * Sends oper_type 2, the same value updateMuteState sends when open is false, but ignores the
     * outcome and leaves local conversations untouched.
     */
    override fun removeFromMsgList(room_id: String) {
        val param = RoomSettingActivity.ChangeMsgAlertParam().apply {
            // The app id comes from BuildConfigServiceProtocol when that service is registered,
            // otherwise from a fixed default string; toInt throws NumberFormatException if the
            // string is not numeric.
            app_id = (ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId() ?: "10001").toInt()
            this.room_id = room_id
            oper_type = 2
        }

        CoreContext.getRetrofit(ServiceType.PROFILE).create(RoomSettingActivity.ChangeMsgAlertService::class.java).postReq(param)
            .let {
                // NetworkOnly means no cached response is used, though a cache key is still
                // derived from the request with an empty suffix.
                RetrofitCacheHttp.requestWithCallback(
                    call = it,
                    cacheMode = CacheMode.NetworkOnly,
                    callback = NoOpCallback(),
                    type = CacheResult::class.java,
                    cacheKey = RetrofitCacheHttp.cacheKeyFor(it.request(), "")
                )
            }
    }

    /**
     * Discards both success and failure, so requests that use it are fire-and-forget.
     */
    class NoOpCallback : ResultListener<CacheResult> {
        override fun onFailure(
            call: Call<CacheResult>,
            code: Int,
            msg: String,
            t: Throwable
        ) {
        }

        override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
        }
    }

    /**
     * Runs on Main so the toast can be shown right after updateMuteState resumes; nothing is shown
     * when the request fails or returns a nonzero result.
     */
    override fun operateAddToMsgList(room_id: String, isOpen: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            val result = updateMuteState(room_id, isOpen)
            if (result) {
                if (isOpen) {
                    ToastUtils.showToast(AppUtils.getString(R.string.addtomsg_succ))
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.canceltomsg_succ))
                }
            }
        }
    }

    /**
     * The SDK conversation is updated for every type; only room conversations also get a
     * FOCUS_ROOM relation set to FOCUS for the current user.
     */
    override fun createConversationIfNotExist(conversationId: String, conversationType: Int, fenmeDexId: String) {
        ImSdk.conversationSource.updateConversation(conversationId, conversationType, fenmeDexId)
        if (conversationType == ConversationType.ROOM.type) {
            GlobalScope.launch(Dispatchers.IO) {
                // The session ticket text is turned into a USER contact id, which is the
                // relation's subject; fenmeDexId is its target.
                ServiceManager.getService(SessionServiceProtocol::class.java)
                    .ticketText
                    .let { WGContactHelper.composeContactId(it, ContactType.USER.type) }
                    .let { userId ->
                        ImSdk.messageStore.setContactRelation(userId, fenmeDexId, ContactRelationType.FOCUS_ROOM.value, FocusType.FOCUS.value)
                    }
                // The refresh runs only after the relation write has finished, so the conversation
                // list sees the new focus state.
                withContext(Dispatchers.Main) {
                    ImSdk.conversationSource.refresh()
                }
            }
        }
    }

    /**
     * Room conversations are not removed; their FOCUS_ROOM relation is set to NOT_FOCUS and the
     * list is refreshed, so conversationId and isAccept are used only for other types.
     */
    override fun deleteConversation(conversationId: String, conversationType: Int, fenmeDexId: String, isAccept: Boolean) {
        if (conversationType == ConversationType.ROOM.type) {
            GlobalScope.launch(Dispatchers.IO) {
                ServiceManager.getService(SessionServiceProtocol::class.java)
                    .ticketText
                    .let { WGContactHelper.composeContactId(it, ContactType.USER.type) }
                    .let { userId ->
                        ImSdk.messageStore.setContactRelation(userId, fenmeDexId, ContactRelationType.FOCUS_ROOM.value, FocusType.NOT_FOCUS.value)
                    }
                withContext(Dispatchers.Main) {
                    ImSdk.conversationSource.refresh()
                }
            }
        } else {
            ImSdk.conversationSource.removeConversation(conversationId, conversationType, isAccept)
        }
    }

    /**
     * Suspends on JoinUnionHelper.joinOrg and returns whatever it yields.
     */
    override suspend fun queryGroupMuted(context: Context, contactId: String): Boolean {
        return JoinUnionHelper.joinOrg(context, contactId)
    }

    /**
     * Only shows the add-friend dialog for userId with the given source.
     */
    override fun openChatRoom(context: Context, userId: String, from: String) {
        ContactUtils.showAddFriendDialog(context, userId, from)
    }

    /**
     * Builds a new list; entries that convert maps to null are dropped, and when connector is null
     * every entry is dropped, giving an empty list.
     */
    override fun filterSuperMessages(messages: List<SuperMessage>): List<SuperMessage> {
        return ArrayList<SuperMessage>().apply {
            messages.forEach {
                val msg = (ImSdk.connector?.convert(it))
                if (null != msg) {
                    add(msg)
                }
            }
        }
    }

    override fun buildGiftText(url: String, width: Int, height: Int): String {

        // updateContent runs last, after the address and size are set on the picture message.
        val img = IMPicMessage().apply {
            originalPicAddress = url
            originalPicDimenSize = Size(width, height)
            updateContent()
        }
        val wrapMsg = SimpleSuperMessage(img)
        // The non-null assertion throws if Gson returns null.
        return CoreContext.getGson().toJson(wrapMsg)!!
    }

    /**
     * Returns the JSON of a SimpleSuperMessage that wraps an IMShareMessage, using the same
     * serialization as buildGiftText.
     */
    override fun buildShareLink(
        shareTitle: String,
        shareText: String,
        shareImageUrl: String,
        jumpIntent: String,
        sourceName: String,
        sourceLogoUrl: String
    ) = IMShareMessage()
        .apply {
            sharePicUrl = shareImageUrl
            this.shareText = shareTitle // 现在的留言是标题
            this.sourceLogoPicUrl = sourceLogoUrl
            this.sourceName = sourceName
            this.jumpIntent = jumpIntent
            updateContent()
        }.let { SimpleSuperMessage(it) }
        .let { CoreContext.getGson().toJson(it)!! }

    /**
     * Accepts Any and ignores anything that is not a FenmeDex. The user id is read on the
     * calling thread before the coroutine starts.
     */
    fun handleUserInfo(userInfo: Any) {
        val item = userInfo as? FenmeDex ?: return
        // Unlike createConversationIfNotExist, the raw ticket text is used here without passing it
        // through WGContactHelper.composeContactId.
        val userId = ServiceManager.getService(SessionServiceProtocol::class.java).ticketText
        GlobalScope.launch(Dispatchers.IO) {
            // Writes a USER_FRIEND relation with the default state parameters on IO, then posts
            // AddFriendEvent on Main so subscribers only hear of it after the write.
            ContactUtils.updateContactRelation(
                userId,
                item.id,
                ContactRelationType.USER_FRIEND.value,
                ContactRelationParams.defaultState()
            )
            withContext(Dispatchers.Main) {
                EventBus.getDefault()
                    .post(AddFriendEvent())
            }
        }
    }

    override fun buildUserMsgTimestampText(msgTimestamp: Long, currentTimestamp: Long): String {
        // Formatting is delegated entirely to ChatDisplayHelper.formatMessageTime.
        return ChatDisplayHelper.formatMessageTime(msgTimestamp, currentTimestamp)
    }

    /**
     * Suspends until RoomInfoCallback resumes the continuation; the cancellation handler is empty,
     * so cancelling the caller does not cancel the HTTP call.
     */
    override suspend fun queryUserBlocked(roomId: String): Boolean = suspendCancellableCoroutine<Boolean> {cont ->
        cont.invokeOnCancellation { }
        // Uses the same app-id fallback as removeFromMsgList and passes 0 as the third parameter.
        var req = CoreContext.getRetrofit(ServiceType.PROFILE).create(RoomDetailProtocol::class.java).query(RoomDetailParam(
            roomId, (ServiceManager.getService(BuildConfigServiceProtocol::class.java)?.getAppId() ?: "10001").toInt(), 0))
        RetrofitCacheHttp.requestWithCallback(
            call = req,
            cacheMode = CacheMode.NetworkOnly,
            callback = RoomInfoCallback(cont),
            type = RoomDetailInfo::class.java,
            cacheKey = RetrofitCacheHttp.cacheKeyFor(req.request(), "")
        )
    }

    /**
     * Resumes true only when the server answers with result 0; on that path the callback creates
     * or deletes the local room conversation before resuming, and every other outcome resumes
     * false.
     */
    override suspend fun updateMuteState(roomId: String, open: Boolean) =
        suspendCancellableCoroutine<Boolean> { cont ->
        val req = CoreContext.getRetrofit(ServiceType.PROFILE).create(
            RoomSettingActivity.ChangeMsgAlertService::class.java).postReq(
                RoomSettingActivity.ChangeMsgAlertParam().apply {
                    app_id = ResourceConfig.minSize
                    room_id = roomId
                    // Opening sends oper_type 1 and closing sends 2.
                    oper_type = if (open) 1 else 2
                })

        RetrofitCacheHttp.requestWithCallback(
            call = req,
            cacheMode = CacheMode.NetworkOnly,
            callback = ChangeMsgAlertCallback(cont, roomId, open),
            type = CacheResult::class.java,
            cacheKey = RetrofitCacheHttp.cacheKeyFor(req.request(), "")
        )
    }

    /**
     * Connects the ResultListener callbacks to the coroutine started by updateMuteState.
     */
    class ChangeMsgAlertCallback(private val cont: CancellableContinuation<Boolean>,
                                  private val roomId: String,
                                  private val open: Boolean
    ) : ResultListener<CacheResult> {
        /**
         * Keeps the continuation from being resumed twice, which would throw
         * IllegalStateException.
         */
        private var done = false

        override fun onFailure(
            call: Call<CacheResult>,
            i: Int,
            msg: String,
            t: Throwable
        ) {
            if (!done) {
                done = true
                cont.resume(false)
            }
        }

        override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
            if (response.result == 0) {
                // Example: with result 0 and open true, createConversationIfNotExist gets type 2;
                // with open false, deleteConversation gets type 2 and isAccept true. Both are
                // called through the registered IMServiceProtocol.
                val contactId = WGContactHelper.composeContactId(roomId, 2)
                val conversationId = ChatDisplayHelper.buildRoomChatId(roomId)
                if (open) {
                    ServiceManager.getService(IMServiceProtocol::class.java).createConversationIfNotExist(
                        conversationId,
                        2,
                        contactId)
                } else {
                    ServiceManager.getService(IMServiceProtocol::class.java).deleteConversation(
                        conversationId,
                        2,
                        contactId,
                        true)
                }
            }
            if (!done) {
                done = true
                // Example: result 0 resumes true, while result 5 skips the conversation change and
                // resumes false.
                cont.resume(true && response.result == 0)
            }
        }
    }

    /**
     * Maps the room detail response to the Boolean that queryUserBlocked returns.
     */
    class RoomInfoCallback(private val cont: CancellableContinuation<Boolean>) :
        ResultListener<RoomDetailInfo> {
        override fun onFailure(
            call: Call<RoomDetailInfo>,
            i: Int,
            msg: String,
            t: Throwable
        ) {
            cont.resume(false)
        }

        override fun onSuccess(call: Call<RoomDetailInfo>, response: RoomDetailInfo) {
            return if (response.result == 0) {
                // True only when if_recv_msg is exactly 1; a null room_info or room_uniq_info, or
                // any other value, yields false.
                cont.resume(response.room_info?.room_uniq_info?.if_recv_msg == 1)
            } else {
                cont.resume(false)
            }
        }

    }
}

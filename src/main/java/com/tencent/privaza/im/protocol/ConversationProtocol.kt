/*
 * Loads the user's conversation list and single conversations from the PROFILE service, mirrors
 * their contacts and relations into the IM message store, and deletes conversations. A list fetch
 * pages through requestConversationPage and GetConversationsCallback, which share one growing list
 * and a page budget that drops by one per page. After the last page the user's room-focus
 * relations are cleared, each conversation is normalised by processConversation, the room contacts
 * are focused again and the whole list goes to the caller. A single fetch runs the same
 * normalising, plus subscribeConversation for network results. Contact and relation writes happen
 * only when a response is not from cache.
 */
package com.tencent.privaza.im.protocol

import android.text.TextUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.privaza.im.bean.ContactRelationType
import com.tencent.privaza.im.bean.FocusType
import com.tencent.privaza.im.contact.ContactRelationParams
import com.tencent.privaza.im.contact.ContactUtils
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.im.bean.ConversationType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.privaza.service.business.session.helper.WGConversationHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.conversation.entity.SuperConversation
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.callback.ZenveTiaCallbacks
import app.log2.CachePolicy
import app.log2.Logger as ImLogger
import im.sdk.ImSdk
import app.log2.Logger
import app.service.ServiceManager
import retrofit2.Call

/**
 * 会话模块协议
 */
object ConversationProtocol {

    /**
     * Handles one page of a list fetch. The list and callback are passed unchanged to every page,
     * and maxRequestCount is the budget left including this page. From fetchConversations page 1
     * has 50, page 2 has 49, and page 50 has 1, so the maxRequestCount > 1 test stops paging after
     * at most 50 pages.
     */
    class GetConversationsCallback(private val callback: ZenveTiaCallbacks.ConversationListCallback,
                                   private val conversations: ArrayList<SuperConversation>,
                                   private val maxRequestCount: Int) : ResultListener<GetConversationsRsp> {
        override fun onSuccess(call: Call<GetConversationsRsp>, responseEntity: GetConversationsRsp) {
            // The page is added before the paging decision, so the final callback gets the items
            // of every page.
            conversations.addAll(responseEntity.session_list)
            // Paging continues only when has_more is set, next_seq is non-empty and budget remains.
            // A page with has_more but an empty next_seq, or the last budgeted page, ends the list here.
            if (responseEntity.has_more && !TextUtils.isEmpty(responseEntity.next_seq) && maxRequestCount > 1) {
                // The next request gets one page less, e.g. 50 becomes 49.
                val newCount = maxRequestCount - 1
                requestConversationPage(conversations, responseEntity.next_seq, callback,  newCount)

            } else {
                // Cached results leave the stored focus relations alone; network results clear
                // them before the rooms below are focused again.
                if (!responseEntity.isFromCache) {
                    // 校准所有房间状态
                    cancelUserRoomFocus()
                }
                // Room ids are only collected for network results, so for a cached result
                // focusRooms gets an empty list and does nothing.
                val roomIds = ArrayList<String>()
                conversations.forEach {
                    // Runs on the shared list in place, so the callback sees fenmeDexId and the
                    // adjusted last message on each item.
                    processConversation(it, responseEntity.isFromCache)
                    if (!responseEntity.isFromCache) {
                        collectRoomContactId(it, roomIds)
                    }
                }
                // 重新关注房间
                focusRooms(roomIds)
                // Called only once, on the last page, with the items from all pages.
                callback.onConversations(conversations)
            }
        }

        /**
         * A failure on any page reports only the error code and message; pages already collected
         * are not delivered.
         */
        override fun onFailure(call: Call<GetConversationsRsp>, code: Int, msg: String, t: Throwable) {
            callback.onError(code, msg)
        }
    }

    /**
     * Adds the composed contact id only for room-type conversations; every other type is skipped.
     */
    private fun collectRoomContactId(it: SuperConversation, roomIds: MutableList<String>) {
        val contactType = WGContactHelper.toContactType(it.type);
        if (contactType != ContactType.ROOM.type) {
            return
        }
        val fenmeDexId = WGContactHelper.composeContactId(it.contactId, contactType)
        roomIds.add(fenmeDexId)
    }

    /**
     * Removes the current user's FOCUS_ROOM relations marked NOT_FOCUS from the message store. On
     * a network list load it runs before focusRooms, so the rooms in the fresh list are marked
     * focused afterwards.
     */
    private fun cancelUserRoomFocus() {
        val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        val contactId = WGContactHelper
                .composeContactId(guestToken, ContactType.USER.type)
        ImSdk.getMessageStore().deleteContacts(contactId, ContactRelationType.FOCUS_ROOM.value, FocusType.NOT_FOCUS.value)
    }

    /**
     * An empty list returns before the session service is looked up. Otherwise each room id gets a
     * FOCUS relation from the current user's composed contact id.
     */
    private fun focusRooms(list: List<String>) {
        if (list.isEmpty()) {
            return
        }
        val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        val contactId = WGContactHelper
                .composeContactId(guestToken, ContactType.USER.type)
        list.forEach {
            ImSdk.getMessageStore().updateContactRelation(contactId, it, ContactRelationType.FOCUS_ROOM.value, FocusType.FOCUS.value)
        }
    }


    /**
     * Records the current user's relation to one conversation's contact. A contactBindType of 1
     * means FOCUS for a room or the default relation state for a user; any other value gives
     * NOT_FOCUS or 0. NONE types return early, and other types write nothing.
     */
    private fun subscribeConversation(item: SuperConversation) {
        val contactType = WGContactHelper.toContactType(item.type);
        if (contactType == ContactType.NONE.type) {
            return
        }
        val fenmeDexId = WGContactHelper.composeContactId(item.contactId, contactType)
        val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        val contactId = WGContactHelper.composeContactId(guestToken, ContactType.USER.type)
        if (contactType == ContactType.ROOM.type) {
            ImSdk.getMessageStore().updateContactRelation(contactId, fenmeDexId, ContactRelationType.FOCUS_ROOM.value, if (item.contactBindType == 1) FocusType.FOCUS.value else FocusType.NOT_FOCUS.value)
        } else if (contactType == ContactType.USER.type) {
            ContactUtils.updateContactRelation(contactId, fenmeDexId, ContactRelationType.USER_FRIEND.value, if (item.contactBindType == 1) ContactRelationParams.defaultState() else 0)
        }

    }

    /**
     * Always calls onConversation, even when session_info is null. In that case the caller gets an
     * empty SuperConversation and false.
     */
    class GetConversationCallback(private val callback: ZenveTiaCallbacks.ConversationCallback) : ResultListener<GetConversationRsp> {
        override fun onSuccess(call: Call<GetConversationRsp>, responseEntity: GetConversationRsp) {
            if (responseEntity.session_info != null) {
                processConversation(responseEntity.session_info!!, responseEntity.isFromCache)
                if (!responseEntity.isFromCache) {
                    subscribeConversation(responseEntity.session_info!!)
                }
            }
            val info = responseEntity.session_info ?: SuperConversation()
            // The flag is true only when contactBindType is 1; a null session_info gives false.
            callback.onConversation(info, responseEntity.session_info?.contactBindType == 1)
        }

        override fun onFailure(call: Call<GetConversationRsp>, code: Int, msg: String, t: Throwable) {
            callback.onError(code, msg)
        }
    }

    /**
     * Fills in a conversation in place. It sets fenmeDexId from the contact type and adjusts the
     * last message so it can be converted and attached. Contact info is written to the store only
     * for network data.
     */
    private fun processConversation(it: SuperConversation, isFromCache : Boolean) {
        val contactType = WGContactHelper.toContactType(it.type);
        // Unknown types are only logged. fenmeDexId stays unset, but lastMsg is still
        // processed.
        if (contactType == ContactType.NONE.type) {
            Logger.warn("ConversationProtocol", "sendConversationsRequest onResponse it:$it")
        } else {
            val fenmeDexId = WGContactHelper.composeContactId(it.contactId, contactType)
            if (!isFromCache) {
                ImSdk.getMessageStore().updateContactInfo(fenmeDexId, contactType, it.name, it.icon)
            }
            it.fenmeDexId = fenmeDexId
        }
        if (it.lastMsg != null) {
            val lastMessage = it.lastMsg!!
            // Scales createTime by 1000, e.g. 1700000000 becomes 1700000000000.
            lastMessage.createTime = lastMessage.createTime * 1000L
            // senderId is rewritten as a composed USER contact id, so later store lookups use the
            // same id form as contacts.
            lastMessage.senderId = WGContactHelper.composeContactId(lastMessage.senderId,
                    ContactType.USER.type)
            lastMessage.status = 1
            // If there is no connector, or the conversion returns null, the conversation keeps its
            // previous last message.
            var superMessage = ImSdk.getConnector()?.convert(lastMessage)
            if (superMessage != null) {
                WGConversationHelper.setLastMessageForConversation(it, superMessage)
            }
            if (!isFromCache) {
                // A sender contact is inserted only when the store has none, so existing entries
                // are not overwritten by last-message data.
                if (ImSdk.getMessageStore().findContact(lastMessage.senderId) == null) {
                    ImSdk.getMessageStore().updateContactInfo(lastMessage.senderId,
                            ContactType.USER.type,
                            lastMessage.senderNick,
                            lastMessage.senderLogUrl)
                }
            }

        }
    }

    /**
     * Starts one page request. Each page builds a new GetConversationsCallback that carries the
     * same list, callback and remaining budget.
     */
    private fun requestConversationPage(list: ArrayList<SuperConversation>, startSeq: String, callback: ZenveTiaCallbacks.ConversationListCallback, maxRequestCount: Int) {
        Logger.debug("ConversationProtocol", "sendConversationsRequest maxRequestCount:$maxRequestCount")
        // The chain in GetConversationsCallback never reaches this, because it pages on only while
        // the budget is above 1. If the guard hits, the request is skipped and the callback is not
        // called.
        if (maxRequestCount <= 0) {
            Logger.error("ConversationProtocol", "sendConversationsRequest start_seq:$startSeq, exceed maxRequestCount:$maxRequestCount ")
            return
        }
        val conversationRequest = CoreContext.getRetrofit(ServiceType.PROFILE).create(ConversationRequest::class.java)
        val param = GetConversationsParam()
        param.app_id = ResourceConfig.minSize
        param.query_type = 1
        param.start_seq = startSeq
        val call = conversationRequest.getConversations(param)
        // NetworkOnly mode, so responses here come from the network request.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, GetConversationsCallback(callback, list, maxRequestCount),  GetConversationsRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    /**
     * Starts a list fetch with a new empty list, an empty start_seq for the first page and a
     * budget of 50 pages.
     */
    fun fetchConversations(userId: String, cacheType: CachePolicy, getConversationsCallBack: ZenveTiaCallbacks.ConversationListCallback) {
        val list : ArrayList<SuperConversation> = ArrayList<SuperConversation>()
        requestConversationPage(list, "", getConversationsCallBack , 50)
    }



    /**
     * Fetches one conversation by id and session type; GetConversationCallback handles store
     * updates and the caller's callback.
     */
    fun fetchConversation(conversationId: String, sessionType: Int, getConversationCallBack: ZenveTiaCallbacks.ConversationCallback) {
        val request = CoreContext.getRetrofit(ServiceType.PROFILE).create(ConversationRequest::class.java)
        val param = GetConversationParam()
        param.app_id = ResourceConfig.minSize
        param.session_id = conversationId
        param.session_type = sessionType
        val call = request.getConversation(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, GetConversationCallback(getConversationCallBack),  GetConversationRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    /**
     * Room conversations are only removed from the local message list with no server call.
     * USER_1V1 conversations are deleted on the server. Any other session type does nothing.
     */
    fun deleteConversation(conversationId: String, sessionType: Int) {
        if (sessionType == ConversationType.ROOM.type) {
            val roomId = WGConversationHelper.parseRoomId(conversationId)
            // A conversation id that gives no room id is logged and dropped.
            if (TextUtils.isEmpty(roomId)) {
                Logger.error("ConversationProtocol", "deleteConversation conversationId:$conversationId, roomId is empty")
                return
            }
            ServiceManager.getService(IMServiceProtocol::class.java).removeFromMsgList(roomId)
        }  else if (sessionType == ConversationType.USER_1V1.type) {
            val request = CoreContext.getRetrofit(ServiceType.PROFILE).create(ConversationRequest::class.java)
            val param = DeleteConversationParam()
            param.app_id = ResourceConfig.minSize
            param.session_id = conversationId
            param.session_type = sessionType
            val call = request.deleteConversation(param)
           RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, DeleteConversationCallback(), CacheResult::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }
    }

    /**
     * Success is ignored and failures are only logged, so the caller of deleteConversation never
     * learns the outcome.
     */
    class DeleteConversationCallback() : ResultListener<CacheResult> {
        override fun onSuccess(call: Call<CacheResult>, responseEntity: CacheResult) {

        }

        override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {
            ImLogger.error("ConversationProtocol", "deleteConversation onFailure code:$code, msg:$msg")
        }
    }
}

/*
 * Implements the IM SDK's WebService by passing each override's arguments unchanged to a static
 * call on one of the app's protocol objects and returning that call's result as an expression
 * body. MessageSender handles sending and history pages, ConversationProtocol the conversation
 * list and single conversations, ContactFetcher contact lookups, and ReportMsgReadProtocol the
 * sequence-bounded call. The class keeps no state, so a new instance can be built for each SDK
 * start, as IMModule does.
 */
package com.tencent.wegame.im

import app.callback.ContactListCallback
import app.callback.ResultCallback
import app.callback.ZenveTiaCallbacks
import app.log2.CachePolicy
import app.message.RefreshAction
import com.tencent.privaza.im.protocol.ContactFetcher
import com.tencent.privaza.im.protocol.ConversationProtocol
import com.tencent.privaza.im.protocol.ReportMsgReadProtocol
import com.tencent.wegame.im.protocol.MessageSender
import com.tencent.wg.im.message.entity.SuperMessage
import im.web.WebService

/**
 * The IM module's web service, handed to the IM SDK: the app's own chat protocols, messages through
 * MessageSender (a picture is uploaded first), conversations through ConversationProtocol, contacts
 * through ContactFetcher and read positions through ReportMsgReadProtocol.
 */
class IMWebService : WebService {

    /**
     * Every message the SDK sends, of any type, goes through MessageSender.sendImageMessage, and
     * the outcome comes back only through the given callback.
     */
    override fun sendMessage(conversationId: String, sessionType: Int, message: SuperMessage, callback: ZenveTiaCallbacks.MessageCallback) =
        MessageSender.sendImageMessage(conversationId, sessionType, message, callback)

    /**
     * startSeq, refreshActionType and pageSize pass through as given, so MessageSender alone
     * decides how they bound a page.
     */
    override fun fetchMessages(
        userId: String, conversationId: String, sessionType: Int, startSeq: Long,
        refreshActionType: RefreshAction, pageSize: Int, callback: ZenveTiaCallbacks.MessageListCallback
    ) = MessageSender.fetchHistoryMessages(userId, conversationId, sessionType, startSeq, refreshActionType, pageSize, callback)

    /**
     * cacheType is handed on untouched, so ConversationProtocol decides whether cached or fresh
     * conversations come back.
     */
    override fun fetchConversations(userId: String, cacheType: CachePolicy, callback: ZenveTiaCallbacks.ConversationListCallback) =
        ConversationProtocol.fetchConversations(userId, cacheType, callback)

    override fun fetchConversationById(conversationId: String, conversationType: Int, callback: ZenveTiaCallbacks.ConversationCallback) =
        ConversationProtocol.fetchConversation(conversationId, conversationType, callback)

    override fun fetchConversation(conversationId: String, conversationType: Int) =
        ConversationProtocol.deleteConversation(conversationId, conversationType)

    override fun fetchContacts(contactIds: List<String>, callback: ContactListCallback) =
        ContactFetcher.fetchContacts(contactIds, callback)

    override fun fetchMessagesBefore(conversationId: String, conversationType: Int, maxSeq: Long, callback: ResultCallback) =
        ReportMsgReadProtocol.reportMsgRead(conversationId, conversationType, maxSeq, callback)
}

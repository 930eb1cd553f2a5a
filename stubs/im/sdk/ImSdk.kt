/*
 * Stand-in for the IM SDK's entry point (the SDK has no served package). It opens the user's IM
 * database and holds what the app hands it: the web service that reaches the backend and the
 * converters that turn stored messages and contacts into the app's types. Sending keeps the
 * message locally first, then sends it through the web service and keeps the server's copy. Its
 * connection hears the backend's push (in-process, backend.Backend.chatPush) when another user's
 * message is kept in one of the signed-in user's sessions: it fetches the messages after the last one it
 * holds and hands each to the app's receiving path (the message list and the conversation). The
 * stores themselves are the app's (app.database, app.message, app.conversation, fenmedex, im.contact).
 */
package im.sdk

import android.content.Context
import androidx.lifecycle.Observer
import app.callback.ZenveTiaCallbacks
import app.concurrent.BackgroundRunner
import app.contact.ContactConverter
import app.contact.ContactsCallback
import app.contact.FenmeDexCache
import app.conversation.repository.ConversationRepository
import app.database.DatabaseManager
import app.message.MessageConverter
import app.message.RefreshAction
import app.message.repository.MessageRepository
import app.service.ServiceManager
import backend.Backend
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.wg.im.conversation.entity.SuperConversation
import com.tencent.wg.im.message.entity.MessagesData
import com.tencent.wg.im.message.entity.SuperMessage
import com.tencent.wegamex.service.business.SessionServiceProtocol
import im.contact.cache.impl.ContactCacheImpl
import im.readreport.ReportReadMsgSeqUtil
import im.web.WebService
import fenmedex.cache.FenmeDexCache as ContactStore

object ImSdk {

    /** Conversations the list leaves out (e.g. rooms shown elsewhere). */
    interface ConversationFilter {
        fun matches(conversation: SuperConversation): Boolean
    }

    /** Contacts, and the message lists of conversations, as the chat pages read them. */
    class MessageStore internal constructor(contacts: FenmeDexCache) : FenmeDexCache by contacts {
        /** The pages' observers, each as the main-thread observer the repository notifies in its place. */
        private val onMainThread = HashMap<Observer<MessagesData>, Observer<MessagesData>>()

        /** The repository notifies on its background runner; a page's observer changes its views, so it hears on the main thread. */
        fun observeMsgList(sessionId: String, observer: Observer<MessagesData>) = MessageRepository.addObserver(sessionId,
            synchronized(onMainThread) { onMainThread.getOrPut(observer) { Observer { data -> BackgroundRunner.runOnMainThread(Runnable { observer.onChanged(data) }) } } })

        fun removeMsgListObserver(sessionId: String, observer: Observer<MessagesData>) =
            MessageRepository.removeObserver(sessionId, synchronized(onMainThread) { onMainThread[observer] } ?: observer)

        fun loadMsgList(userId: String, sessionId: String, sessionType: Int, startSeq: Long, pageSize: Int, action: RefreshAction) =
            MessageRepository.loadMessages(userId, sessionId, sessionType, startSeq, action, pageSize)

        fun observeMessages(sessionId: String, observer: Observer<MessagesData>) = observeMsgList(sessionId, observer)

        fun removeMessagesObserver(sessionId: String, observer: Observer<MessagesData>) = removeMsgListObserver(sessionId, observer)

        fun loadMessages(userId: String, sessionId: String, sessionType: Int, startSeq: Long, pageSize: Int, action: RefreshAction) =
            loadMsgList(userId, sessionId, sessionType, startSeq, pageSize, action)
    }

    /** Conversation-side helpers: read state, the contact a conversation is bound to, its senders. */
    class ConversationStore internal constructor() {
        fun convert(contact: FenmeDex): FenmeDex? = contactConverter?.convert(contact)

        fun markConversationRead(conversationId: String, conversationType: Int) = ConversationRepository.updateUnReadNum(conversationId, 0)

        fun deleteConversation(conversationId: String, conversationType: Int) =
            ConversationRepository.deleteConversation(conversationId, conversationType, false)

        fun bindConversationContact(conversationId: String, conversationType: Int, contactId: String) {
            val conversation = ConversationRepository.getConversation(conversationId) ?: return
            conversation.fenmeDexId = contactId
            ConversationRepository.insertConversation(conversation)
        }

        fun getCachedContacts(contactIds: List<String>): Map<String, FenmeDex?> = ContactStore.getCachedContacts(contactIds)

        /** The contact cache answers on its background runner; the chat pages' callbacks change their rows, so they hear on the main thread. */
        fun requestContacts(contactIds: List<String?>, callback: ContactsCallback) = contactCache.loadContacts(contactIds.filterNotNull(), object : ContactsCallback {
            override fun onContactsLoaded(contacts: Map<String, FenmeDex>) = BackgroundRunner.runOnMainThread { callback.onContactsLoaded(contacts) }
        })
    }

    /** The conversation list: creating, removing and refreshing conversations. */
    class ConversationSource internal constructor() {
        fun updateConversation(conversationId: String, conversationType: Int, contactId: String) =
            ConversationRepository.insertConversationIfNotExist(conversationId, conversationType, contactId)

        fun removeConversation(conversationId: String, conversationType: Int, localOnly: Boolean) =
            ConversationRepository.deleteConversation(conversationId, conversationType, localOnly)

        fun deleteConversation(conversationId: String, conversationType: Int) =
            ConversationRepository.deleteConversation(conversationId, conversationType, false)

        fun refresh() = ConversationRepository.refresh()
    }

    /**
     * The conversation the user has open: its unread count stays 0 while it is, and its read position is
     * reported to the backend (the app's ReportReadMsgSeqUtil) while it is open and once more on leaving it.
     */
    class SessionService internal constructor() {
        fun enterSession(sessionId: String, sessionType: Int, contactId: String) {
            ConversationRepository.insertConversationIfNotExist(sessionId, sessionType, contactId)
            ConversationRepository.updateOpenState(sessionId, true)
            ConversationRepository.updateUnReadNum(sessionId, 0)
            ReportReadMsgSeqUtil.startReporting(sessionId, sessionType)
        }

        fun exitSession(sessionId: String, sessionType: Int) {
            ConversationRepository.updateOpenState(sessionId, false)
            ReportReadMsgSeqUtil.flushAndStop()
        }
    }

    private var userId = ""
    private var messageConverter: MessageConverter? = null
    private var contactConverter: ContactConverter? = null
    private val conversationStore = ConversationStore()
    private val sessionService = SessionService()

    @get:JvmName("instanceRef")
    val instance: ImSdk
        get() = this

    @get:JvmName("webServiceRef")
    var webService: WebService? = null
        private set

    @get:JvmName("connectorRef")
    val connector: MessageConverter?
        get() = messageConverter

    var conversationCache: ConversationFilter? = null

    @get:JvmName("contactCacheRef")
    val contactCache: FenmeDexCache = ContactCacheImpl()

    val fenmeDexCache: FenmeDexCache
        get() = contactCache

    @get:JvmName("messageStoreRef")
    val messageStore = MessageStore(contactCache)

    val conversationSource = ConversationSource()

    fun init(
        context: Context,
        userId: String,
        webService: WebService,
        messageConverter: MessageConverter?,
        contactConverter: ContactConverter?
    ) {
        this.userId = userId
        this.webService = webService
        this.messageConverter = messageConverter
        this.contactConverter = contactConverter
        ContactStore.clearCache()
        ConversationRepository.clearCache()
        MessageRepository.clear()
        DatabaseManager.open(context, userId)
        // the connection is the signed-in user's, as the app's requests name them to the backend
        Backend.chatPush = Backend.ChatPush { user, sessionId, sessionType ->
            if (user == ServiceManager.getService(SessionServiceProtocol::class.java)?.userId) BackgroundRunner.post(Runnable { receive(sessionId, sessionType) })
        }
    }

    /** Fetches the session's messages after the last one held and hands each, oldest first, to the list and the conversation. */
    private fun receive(sessionId: String, sessionType: Int) {
        val service = webService ?: return
        service.fetchMessages(userId, sessionId, sessionType, MessageRepository.getLastSequence(sessionId), RefreshAction.NextPage, 20,
            object : ZenveTiaCallbacks.MessageListCallback {
                override fun onMessages(messageList: List<SuperMessage>, refreshActionType: RefreshAction, hasMore: Boolean) {
                    for (received in messageList.sortedBy { it.sequence }) {
                        val message = messageConverter?.convert(received) ?: received
                        MessageRepository.insertRemoteLastMessage(sessionId, message, RefreshAction.Broadcast)
                        ConversationRepository.updateLastMsgFromReceive(sessionId, sessionType, message)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String, refreshActionType: RefreshAction) {}
            })
    }

    fun getInstance(): ImSdk = this

    fun getWebService(): WebService? = webService

    fun getConnector(): MessageConverter? = messageConverter

    fun getMessageConverter(): MessageConverter? = messageConverter

    fun getConversationStore(): ConversationStore = conversationStore

    fun getMessageStore(): MessageStore = messageStore

    fun getContactCache(): FenmeDexCache = contactCache

    fun contactCache(): FenmeDexCache = contactCache

    fun release(): FenmeDexCache = contactCache

    fun getSessionService(): SessionService = sessionService

    fun getContact(contactId: String): FenmeDex? = contactCache.getContact(contactId)

    fun getRelationStatus(ownerId: String, contactId: String, scene: Int): Int = contactCache.getContactState(ownerId, contactId, scene)

    fun updateRelation(ownerId: String, contactId: String, scene: Int, flags: Int) =
        contactCache.updateContactRelation(ownerId, contactId, scene, flags)

    fun createConversationIfNotExist(conversationId: String, conversationType: Int, contactId: String) =
        ConversationRepository.insertConversationIfNotExist(conversationId, conversationType, contactId)

    /** Keeps a changed message (e.g. an uploaded picture's address) in its conversation. */
    fun saveMessage(conversationId: String, message: SuperMessage) = MessageRepository.updateCachedMessage(conversationId, message)

    /**
     * Keeps the message as sending, then sends it; the server's sequence and time are kept on the
     * same message with status 1 (sent), or status 2 (failed) with the error for the list's observers.
     */
    fun sendMessage(conversationId: String, sessionType: Int, message: SuperMessage) {
        MessageRepository.appendMessage(conversationId, message, RefreshAction.Send)
        val service = webService ?: return
        service.sendMessage(conversationId, sessionType, message, object : ZenveTiaCallbacks.MessageCallback {
            override fun onMessage(sent: SuperMessage) {
                message.sequence = sent.sequence
                message.createTime = sent.createTime
                message.status = 1
                MessageRepository.assignBlockId(conversationId, message)
                MessageRepository.replaceMessage(conversationId, message, 0, "")
                ConversationRepository.updateLastMsgFromSend(conversationId, message)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                message.status = 2
                MessageRepository.replaceMessage(conversationId, message, errorCode, errorMsg)
            }
        })
    }
}

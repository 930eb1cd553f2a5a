/*
 * Keeps a per-conversation message list in memory, stores messages through per-conversation DAOs
 * from DatabaseManager, and pushes snapshots to registered observers. An Open in loadMessages
 * posts the latest database page at once and then fetches from the web service. PrePage and
 * NextPage page from a cached anchor message, using the database only when it holds a full page
 * and the web service otherwise. Server pages go through mergeRemoteMessages, which orders them,
 * gives them one block id, writes them to the database and may add them to the cache. Each change
 * ends in postObservers, which queues an ObserverNotifier on BackgroundRunner; observers see the
 * cache as it is when that task runs.
 */
package app.message.repository

import androidx.lifecycle.Observer
import im.sdk.ImSdk
import app.callback.ZenveTiaCallbacks.MessageListCallback
import app.concurrent.BackgroundRunner
import app.concurrent.ForegroundNotifier
import app.conversation.repository.ConversationRepository
import app.database.DatabaseManager
import app.log2.Logger
import app.log2.MsgSeqErrorCode
import app.message.BlockIdGenerator
import app.message.RefreshAction
import com.tencent.wg.im.message.entity.MessagesData
import com.tencent.wg.im.message.entity.SuperMessage
import java.util.concurrent.ConcurrentHashMap

object MessageRepository {
    
    /**
     * Observer lists by conversation id; the map and its lists are only touched inside
     * synchronized(observers).
     */
    private val observers = hashMapOf<String, MutableList<Observer<MessagesData>>>()
    
    /**
     * Cached list per conversation id. The map is concurrent but each list is an ordinary mutable
     * list. getLastSequence and findAnchorMessage treat the last element as the newest. A
     * conversation has no entry until storeMessages creates one, and appendMessage and
     * insertRemoteLastMessage add nothing while it is missing.
     */
    private var conversationMessages = ConcurrentHashMap<String, MutableList<SuperMessage>>()
    
    private var TAG: String = "MessageRepository"

    
    /**
     * Gives the message the block id of its stored copy, or a fresh id when no stored message has
     * its sequence; the fresh id is written at once through updateMessage. A found copy also
     * passes its local properties onto the message. Messages with sequence 0 are skipped. With no
     * DAO the lookup yields null, so a fresh id is assigned but not stored.
     */
    fun assignBlockId(
        conversationId: String,
        superMessage: SuperMessage
    ) {
        val dao = DatabaseManager.getMessageDao(conversationId)
        val sequence = superMessage.sequence
        if (sequence != 0L) {
            val dbMsg = dao?.getMessageBySequence(sequence)
            // 数据库里找出data block，进行赋值
            if (dbMsg == null) {
                val blockId = BlockIdGenerator.nextBlockId()
                superMessage.blockId = blockId
                dao?.updateMessage(superMessage)
            } else {
                superMessage.blockId = dbMsg.blockId
                // db的message数据，同步到内存msg里
                SuperMessage.sycDbMsgLocalPropertiesToRemoteMsg(
                    superMessage,
                    dbMsg
                )
            }
        }
    }

    /**
     * Stores the message, appends it to the cached list if one exists, and notifies with no paging
     * flags. There is no duplicate check, so appending one message twice caches it twice.
     */
    fun appendMessage(
        conversationId: String,
        superMessage: SuperMessage,
        refreshActionType: RefreshAction
    ) {
        val dao =
            DatabaseManager.getMessageDao(conversationId)
        dao?.updateMessage(superMessage)
        val messageList = conversationMessages[conversationId]
        messageList?.add(superMessage)
        postObservers(conversationId, 0, "", refreshActionType, false, null, null)
    }

    /**
     * Every cached entry with a matching id is swapped, then the message is saved and posted as a
     * Send with the given error code and text. If nothing matches, the message is still saved and
     * posted.
     */
    fun replaceMessage(
        conversationId: String,
        newSuperMsg: SuperMessage,
        errorCode: Int,
        msg: String
    ) {
        val list = conversationMessages[conversationId]
        if (list != null) {
            for ((index, message) in list.withIndex())     {
                if (message.id == newSuperMsg.id) {
                    conversationMessages[conversationId]
                        ?.set(index, newSuperMsg)
                }
            }
        }
        val dao =
            DatabaseManager.getMessageDao(conversationId)
        dao?.saveMessage(newSuperMsg)
        postObservers(
            conversationId,
            errorCode,
            msg,
            RefreshAction.Send,
            false,
            null,
            null
        )
    }

    /**
     * Only memory is cleared; database tables stay.
     */
    fun clear() {
        synchronized(observers) { observers.clear() }
        conversationMessages.clear()
    }

    /**
     * Adding the same observer twice keeps one entry, so it is notified once per post.
     */
    fun addObserver(conversationId: String, messagesDataObserver: Observer<MessagesData>) {
        synchronized(observers) {
            var obs = observers[conversationId]
            if (obs == null) {
                obs = mutableListOf()
                observers[conversationId] = obs
            }
            if (!obs.contains(messagesDataObserver)) {
                obs.add(messagesDataObserver)
            }
        }
    }

    fun removeObserver(conversationId: String, messagesDataObserver: Observer<MessagesData>) {
        synchronized(observers) {
            val obs = observers[conversationId]
            obs?.remove(messagesDataObserver)
        }
    }

    /**
     * Forgets only the cached list; evictConversation deletes only the stored table.
     */
    fun clearConversation(conversationId: String) {
        conversationMessages.remove(conversationId)
    }

    fun evictConversation(conversationId: String) {
        DatabaseManager.deleteMessageTable(conversationId)
    }

    /**
     * Appends a pushed message only when the cached tail, the database maximum and the
     * conversation's last sequence agree. It returns early when the sequence is already cached, or
     * when the database maximum differs from the cached last sequence, or when the conversation's
     * last sequence is non-zero and differs from it. With no DAO the maximum is null and nothing
     * is cached. Example: cached tail 100, database maximum 100, conversation sequence 0 or 100 →
     * appended and posted; database maximum 103 → not cached.
     */
    fun insertRemoteLastMessage(
        conversationId: String,
        superMessage: SuperMessage,
        refreshActionType: RefreshAction
    ) {
        val exists =
            conversationMessages[conversationId]?.any { it.sequence == superMessage.sequence }
                ?: false
        if (exists) {
            Logger.warn(
                TAG,
                "insertRemoteLastMsg superMessage:$superMessage"
            )
            return
        }
        val dao =
            DatabaseManager.getMessageDao(conversationId)
        // Both values are read before assignBlockId, which may store this message; read
        // afterwards, the database maximum could already include the new sequence.
        val memoryCacheLastMsgSeq = getLastSequence(conversationId)
        val dbMaxSequence = dao?.maxSequence
        // This runs before the checks below, so a message they reject may still be stored.
        assignBlockId(conversationId, superMessage)
        if (dbMaxSequence == null || dbMaxSequence != memoryCacheLastMsgSeq) {
            Logger.info(
                TAG,
                "insertRemoteLastMsg conversationId:" + conversationId + ",  sequence:" + superMessage.sequence + "memoryCacheLastMsgSeq:" + memoryCacheLastMsgSeq + ", dbMaxSequence:" + dbMaxSequence
            )
            return
        }
        val conversationLastMsgSeq = ConversationRepository.getLastMsgSeq(conversationId)
        if (conversationLastMsgSeq != 0L && conversationLastMsgSeq != memoryCacheLastMsgSeq) {
            Logger.warn(
                TAG,
                "insertRemoteLastMsg conversationId:" + conversationId + ",  sequence:" + superMessage.sequence + "memoryCacheLastMsgSeq:" + memoryCacheLastMsgSeq + ", conversationLastMsgSeq:" + conversationLastMsgSeq
            )
            return
        }
        conversationMessages[conversationId]?.add(superMessage)
        postObservers(conversationId, 0, "", refreshActionType, false, null, null)
    }

    /**
     * Cached entries take the connector's converted form, or the message itself when there is no
     * connector or conversion yields null. The database gets the unconverted message. Nothing is
     * posted.
     */
    fun updateCachedMessage(conversationId: String, superMessage: SuperMessage) {
        val list = conversationMessages[conversationId]
        if (list != null) {
            for ((index, message) in list.withIndex()) {
                if (message.id == superMessage.id) {
                    var newSuperMessage = superMessage
                    val connector = ImSdk.getConnector()
                    if (null != connector) {
                        newSuperMessage = connector.convert(superMessage) ?: superMessage
                    }
                    conversationMessages[conversationId]
                        ?.set(index, newSuperMessage)
                }
            }
        }
        val dao =
            DatabaseManager.getMessageDao(conversationId)
        dao?.saveMessage(superMessage)
    }

    /**
     * For Open, a non-empty database page replaces the cache and is posted with fromCache true and
     * hasMoreHistory set to whether the page is full. Example: pageSize 20 with 7 stored → false.
     * The web service is then always asked. Other actions besides PrePage and NextPage are only
     * logged.
     */
    fun loadMessages(
        userId: String,
        conversationId: String,
        currentMsgSeq: Int,
        clientMsgId: Long,
        refreshActionType: RefreshAction,
        pageSize: Int
    ) {
        when {
            refreshActionType === RefreshAction.Open -> {
                val dao =
                    DatabaseManager.getMessageDao(
                        conversationId
                    )
                val messages = dao?.getLatestMessages(pageSize)
                if (!messages.isNullOrEmpty()) {
                    storeMessages(refreshActionType, conversationId, messages)
                    postObservers(
                        conversationId,
                        0,
                        "",
                        refreshActionType,
                        true,
                        messages.size == pageSize,
                        false
                    )
                }
                val messageWebService = ImSdk.getWebService()
                messageWebService?.fetchMessages(
                    userId,
                    conversationId,
                    currentMsgSeq,
                    clientMsgId,
                    refreshActionType,
                    pageSize,
                    MessageFetchCallback(conversationId, pageSize)
                )
            }
            refreshActionType === RefreshAction.PrePage || refreshActionType === RefreshAction.NextPage -> {
                loadAdjacentPage(
                    userId,
                    conversationId,
                    currentMsgSeq,
                    refreshActionType,
                    pageSize
                )
            }
            else -> {
                Logger.error(
                    TAG,
                    "getMessagesByConversationId refreshActionType:$refreshActionType not supported"
                )
                return
            }
        }
    }

    /**
     * Puts the page in ascending sequence order, since fillBlockIds takes the first and last
     * elements as range bounds and rejects a descending range. Example: 30, 29, 28 becomes 28, 29,
     * 30. Only the two ends are compared.
     */
    private fun mergeRemoteMessages(
        refreshActionType: RefreshAction,
        conversationId: String,
        currentMsg: SuperMessage?,
        remoteMessages: List<SuperMessage>,
        storeLists: Boolean
    ) {
        val newRemoteMessages: MutableList<SuperMessage> = mutableListOf()
        val remoteMessageSize = remoteMessages.size
        if (remoteMessageSize > 1
            && remoteMessages[0].sequence > remoteMessages[remoteMessageSize - 1].sequence
        ) {
            newRemoteMessages.addAll(remoteMessages.reversed())
        } else {
            newRemoteMessages.addAll(remoteMessages)
        }
        val dao = DatabaseManager.getMessageDao(conversationId)
        fillBlockIds(refreshActionType, conversationId, currentMsg, newRemoteMessages)
        for (remoteMessage in newRemoteMessages) {
            // Status 1 is what findAnchorMessage requires, so every merged message can later serve
            // as a paging anchor.
            remoteMessage.status = 1
            remoteMessage.build()
            val dbMsg = dao?.getMessageBySequence(remoteMessage.sequence)
            if (dbMsg != null) {
                // 数据库里找到了message
                SuperMessage.sycDbMsgLocalPropertiesToRemoteMsg(remoteMessage, dbMsg)
                dao.saveMessage(remoteMessage)
            } else {
                SuperMessage.initRemoteMsgLocalProperties(remoteMessage)
                dao?.updateMessage(remoteMessage)
            }
        }
        // Open passes false because MessageFetchCallback reloads the latest page from the database
        // instead.
        if (storeLists) {
            storeMessages(refreshActionType, conversationId, newRemoteMessages)
        }
    }

    // 为远端消息确定blockId，并同步内存缓存中同一区间的消息
    private fun fillBlockIds(
        refreshActionType: RefreshAction,
        conversationId: String,
        currentMsg: SuperMessage?,
        remoteMessages: List<SuperMessage>
    ) {
        // Multi-message pages get one id in two steps. The first message sets an initial block and
        // the lower cache bound: its stored block; else for NextPage the anchor's block; else the
        // block of the stored message one sequence lower. Then the last message either merges its
        // stored block into that one, or, when none was found yet, borrows the anchor's block
        // (PrePage) or the next stored message's block (NextPage). A fresh id is the last resort.
        val dao = DatabaseManager.getMessageDao(conversationId)
        if (remoteMessages.isEmpty()) {
            Logger.info(
                TAG,
                "fillBlockId refreshActionType:" + refreshActionType + ", remoteMessages.isEmpty"
            )
            return
        }
        // Example: sequence 51 not stored, 50 stored in block 4 → block 4. This branch never
        // merges blocks or touches the cache.
        if (remoteMessages.size == 1) {
            val onlyRemoteMsg = remoteMessages[0]
            val dbMsgOfOnlyRemoteMsg =
                dao?.getMessageBySequence(onlyRemoteMsg.sequence)
            if (dbMsgOfOnlyRemoteMsg != null) {
                onlyRemoteMsg.blockId = dbMsgOfOnlyRemoteMsg.blockId
            } else {
                val prevDbMsg =
                    dao?.getMessageBySequence(onlyRemoteMsg.sequence - 1)
                onlyRemoteMsg.blockId =
                    prevDbMsg?.blockId ?: BlockIdGenerator.nextBlockId()
            }
            return
        }

        // 远端消息多于1条
        val firstRemoteMsg = remoteMessages[0]
        val lastRemoteMsg = remoteMessages[remoteMessages.size - 1]

        // Pages from mergeRemoteMessages are already ascending, so only unordered pages end here,
        // without block ids.
        if (firstRemoteMsg.sequence > lastRemoteMsg.sequence) {
            Logger.error(
                TAG,
                "fillBlockId conversationId:" + conversationId + ", refreshActionType:" + refreshActionType + ", firstRemoteMsg.sequence:" + firstRemoteMsg.sequence + " >lastRemoteMsg.sequence:" + lastRemoteMsg.sequence
            )
            return
        }
        // Zero means not found yet; an upper bound left at 0 keeps the cache below untouched.
        var blockId: Long = 0
        var minSeqInSameBlock: Long = 0
        var maxSeqInSameBlock: Long = 0
        val dbMsgOfFirstRemoteMsg = dao?.getMessageBySequence(firstRemoteMsg.sequence)
        if (dbMsgOfFirstRemoteMsg != null) {
            blockId = dbMsgOfFirstRemoteMsg.blockId
            minSeqInSameBlock = dao!!.getLatestMessageByBlockId(blockId)?.sequence ?: 0
        } else if (refreshActionType === RefreshAction.NextPage) {
            blockId = currentMsg?.blockId ?: 0
            if (blockId != 0L) {
                minSeqInSameBlock = firstRemoteMsg.sequence
            } else {
                Logger.error(
                    TAG,
                    "fillBlockId findFirstRemoteMsg RefreshActionType.NextPage finalBlockId is empty, currentMsg:$currentMsg"
                )
            }
        } else {
            val prevDbMsg =
                dao?.getMessageBySequence(firstRemoteMsg.sequence - 1)
            blockId = prevDbMsg?.blockId ?: 0
            if (blockId == 0L) {
                minSeqInSameBlock = firstRemoteMsg.sequence
            } else {
                minSeqInSameBlock = dao?.getLatestMessageByBlockId(blockId)?.sequence
                    ?: 0
            }
        }
        val dbMsgOfLastRemoteMsg =
            dao?.getMessageBySequence(lastRemoteMsg.sequence)
        // If both ends have a block, the stored rows of the last message's block are relabelled to
        // the chosen id, joining the two blocks. The upper bound then comes from
        // getEarliestMessageByBlockId. Otherwise the last message's stored block is adopted
        // without bounds.
        if (dbMsgOfLastRemoteMsg != null) {
            if (blockId != 0L) {
                dao!!.updateBlockId(dbMsgOfLastRemoteMsg.blockId, blockId)
                maxSeqInSameBlock = dao.getEarliestMessageByBlockId(blockId)?.sequence ?: 0
            } else {
                blockId = dbMsgOfLastRemoteMsg.blockId
            }
        } else {
            if (refreshActionType === RefreshAction.PrePage && blockId == 0L) {
                blockId = currentMsg?.blockId ?: 0
                if (blockId != 0L) {
                    maxSeqInSameBlock = dao?.getEarliestMessageByBlockId(blockId)?.sequence ?: 0
                } else {
                    Logger.error(
                        TAG,
                        "fillBlockId findLastRemoteMsg RefreshActionType.PrePage finalBlockId is empty, currentMsg:$currentMsg"
                    )
                }
            } else if (refreshActionType === RefreshAction.NextPage && blockId == 0L) {
                val nextDbMsg =
                    dao?.getMessageBySequence(lastRemoteMsg.sequence + 1)
                blockId = nextDbMsg?.blockId ?: 0
            }
            // Example: PrePage of 81 to 100, none stored, 80 not stored, anchor without block →
            // fresh id, bounds 81 and 100.
            if (blockId == 0L) {
                blockId = BlockIdGenerator.nextBlockId()
                maxSeqInSameBlock = lastRemoteMsg.sequence
            }
        }
        Logger.info(
            TAG,
            "refreshActionType:" + refreshActionType +
                    ",conversationId:" + conversationId + ",find finalBlockId:" + blockId + ", minSeqInSameBlock:" + minSeqInSameBlock + ",maxSeqInSameBlock:" + maxSeqInSameBlock + ",currentMsg:" + currentMsg + ","
        )
        // Zero is still possible here only when the last message is stored with block id 0.
        if (blockId == 0L) {
            blockId = BlockIdGenerator.nextBlockId()
            Logger.error(
                TAG,
                "fillBlockId not find blockId, refreshActionType:" + refreshActionType +
                        ",conversationId:" + conversationId + ",currentMsg:" + currentMsg
            )
        }

        // 远端消息统一使用finalBlockId
        for (remoteMessage in remoteMessages) {
            remoteMessage.blockId = blockId
        }

        // 更新缓存的message
        if (maxSeqInSameBlock > minSeqInSameBlock) {
            val messages = conversationMessages[conversationId]
            if (messages != null) {
                for (message in messages) {
                    if (minSeqInSameBlock <= message.sequence && message.sequence <= maxSeqInSameBlock) {
                        message.blockId = blockId
                    }
                }
            }
        }
    }

    /**
     * Each message goes through the connector, falling back to the original. Open replaces the
     * cached list, NextPage and Broadcast append, and PrePage puts the page in front in a new
     * list. Other actions leave the cache as it is. Nothing is deduplicated.
     */
    private fun storeMessages(
        refreshActionType: RefreshAction,
        conversationId: String,
        newMessages: List<SuperMessage>
    ) {
        val convertedMessages: MutableList<SuperMessage> = mutableListOf()
        for (msg in newMessages) {
            val newSuperMessage: SuperMessage? =
                ImSdk.getConnector()?.convert(msg) ?: msg
            if (newSuperMessage != null) {
                convertedMessages.add(newSuperMessage)
            } else {
                convertedMessages.add(msg)
            }
        }
        if (refreshActionType === RefreshAction.Open) {
            conversationMessages[conversationId] = convertedMessages
        } else if (refreshActionType === RefreshAction.NextPage || refreshActionType === RefreshAction.Broadcast) {
            val messageList = conversationMessages[conversationId]
            if (messageList != null) {
                messageList.addAll(convertedMessages)
                conversationMessages[conversationId] = messageList
            } else {
                conversationMessages[conversationId] = ArrayList(
                    convertedMessages
                )
            }
        } else if (refreshActionType === RefreshAction.PrePage) {
            val messageList: MutableList<SuperMessage> = ArrayList()
            messageList.addAll(convertedMessages)
            messageList.addAll(conversationMessages[conversationId] ?: ArrayList())
            conversationMessages[conversationId] = messageList
        }
    }

    /**
     * Posted rather than run, so the cache is read when BackgroundRunner executes the task. Null
     * paging flags mean the caller has no answer for that direction.
     */
    private fun postObservers(
        conversationId: String,
        errorCode: Int,
        errorMsg: String,
        refreshActionType: RefreshAction,
        fromCache: Boolean,
        hasMoreHistory: Boolean?,
        hasMoreNew: Boolean?
    ) {
        val messageObserver = ObserverNotifier(
            conversationId,
            errorCode,
            errorMsg,
            fromCache,
            refreshActionType,
            hasMoreHistory,
            hasMoreNew
        )
        BackgroundRunner.post(messageObserver)
    }

    /**
     * PrePage takes the first status-1 message from the start, NextPage the first from the end.
     * Other actions, no cache, or no such message → null.
     */
    private fun findAnchorMessage(
        conversationId: String,
        refreshActionType: RefreshAction
    ): SuperMessage? {
        var anchorMessage: SuperMessage? = null
        if (refreshActionType === RefreshAction.PrePage) {
            for (superMessage in conversationMessages[conversationId].orEmpty()) {
                if (superMessage.status == 1) {
                    anchorMessage = superMessage
                    break
                }
            }
        } else if (refreshActionType === RefreshAction.NextPage) {
            for (superMessage in conversationMessages[conversationId].orEmpty().reversed()) {
                if (superMessage.status == 1) {
                    anchorMessage = superMessage
                    break
                }
            }
        }
        return anchorMessage
    }

    /**
     * With no anchor, observers get that direction's MsgSeqErrorCode. Otherwise the DAO returns up
     * to pageSize messages before or after the anchor within the anchor's block. Only a full page
     * is served, with that direction's hasMore flag true. A shorter one is dropped and the web
     * service is asked, with the anchor's sequence in the slot Open uses for clientMsgId. Example:
     * pageSize 20, 12 stored → remote fetch.
     */
    private fun loadAdjacentPage(
        userId: String,
        conversationId: String,
        currentSeq: Int,
        refreshActionType: RefreshAction,
        pageSize: Int
    ) {
        val anchorMsg = findAnchorMessage(conversationId, refreshActionType)
        if (anchorMsg == null) {
            val errorCode =
                if (refreshActionType === RefreshAction.PrePage)
                    MsgSeqErrorCode.PrePageNotFindMsgSeq
                else
                    MsgSeqErrorCode.NextPageNotFindMsgSeq
            postObservers(
                conversationId,
                errorCode.getCode(),
                errorCode.message,
                refreshActionType,
                false,
                null,
                null
            )
            return
        }

        val dao = DatabaseManager.getMessageDao(conversationId)

        val adjacentMessages: List<SuperMessage>? =
            if (refreshActionType === RefreshAction.PrePage) {
                dao?.getMessagesBefore(anchorMsg.sequence, pageSize, anchorMsg.blockId)
            } else {
                dao?.getMessagesAfter(anchorMsg.sequence, pageSize, anchorMsg.blockId)
            }

        // Both exits below call notifyForeground once after this.
        ForegroundNotifier.notifyBackground()

        val hasNeedDataInCache = (adjacentMessages?.size ?: 0) == pageSize
        if (hasNeedDataInCache) {
            storeMessages(refreshActionType, conversationId, adjacentMessages ?: ArrayList())
            var hasMoreHistory: Boolean? = null
            var hasMoreNew: Boolean? = null
            if (refreshActionType === RefreshAction.NextPage) {
                hasMoreNew = true
            } else if (refreshActionType === RefreshAction.PrePage) {
                hasMoreHistory = true
            }
            postObservers(
                conversationId,
                0,
                "",
                refreshActionType,
                false,
                hasMoreHistory,
                hasMoreNew
            )
            ForegroundNotifier.notifyForeground()
            return
        }
        // Without a web service nothing is fetched or posted.
        val chatMessageWebService = ImSdk.getWebService()
        chatMessageWebService?.fetchMessages(
            userId,
            conversationId,
            currentSeq,
            anchorMsg.sequence,
            refreshActionType,
            pageSize,
            RemoteFetchCallback(conversationId, anchorMsg)
        )
        ForegroundNotifier.notifyForeground()
    }

    /**
     * Zero when the conversation has no cache or an empty one.
     */
    fun getLastSequence(conversationId: String): Long {
        val messages = conversationMessages[conversationId]
        return if (messages != null && messages.size > 0) {
            messages[messages.size - 1].sequence
        } else {
            0
        }
    }

    /**
     * Open answer: the page is merged into the database only, then the latest pageSize stored
     * messages are stored under the delivered action, which for Open replaces the cache. The post
     * has the server's hasMoreHistory and hasMoreNew false. An empty reload still empties the
     * cache under Open.
     */
    private class MessageFetchCallback(
        private val conversationId: String,
        private val pageSize: Int
    ) :
        MessageListCallback {
        override fun onMessages(
            messageList: List<SuperMessage>,
            refreshActionType: RefreshAction,
            hasMoreHistory: Boolean
        ) {
            mergeRemoteMessages(
                refreshActionType,
                conversationId,
                null,
                messageList,
                false
            )
            val dao = DatabaseManager.getMessageDao(conversationId)
            val messages = dao?.getLatestMessages(pageSize)
            if (messages != null) {
                storeMessages(refreshActionType, conversationId, messages)
            }

            postObservers(
                conversationId,
                0,
                "",
                refreshActionType,
                false,
                hasMoreHistory,
                false
            )
        }

        override fun onError(
            errorCode: Int,
            errorMsg: String,
            refreshActionType: RefreshAction
        ) {
            postObservers(
                conversationId,
                errorCode,
                errorMsg,
                refreshActionType,
                false,
                null,
                null
            )
        }

    }

    /**
     * Paging answer: merging with the anchor lets fillBlockIds join the page to the anchor's
     * block. The server's hasMore goes to hasMoreHistory or hasMoreNew by direction; the other
     * flag stays null.
     */
    private class RemoteFetchCallback(
        private val conversationId: String,
        private val currentMsg: SuperMessage?
    ) :
        MessageListCallback {
        override fun onMessages(
            messageList: List<SuperMessage>,
            refreshActionType: RefreshAction,
            hasMore: Boolean
        ) {
            mergeRemoteMessages(
                refreshActionType,
                conversationId,
                currentMsg,
                messageList,
                true
            )
            var hasMoreHistory: Boolean? = null
            var hasMoreNew: Boolean? = null
            if (refreshActionType === RefreshAction.PrePage) {
                hasMoreHistory = hasMore
            } else if (refreshActionType === RefreshAction.NextPage) {
                hasMoreNew = hasMore
            }
            postObservers(
                conversationId,
                0,
                "",
                refreshActionType,
                false,
                hasMoreHistory,
                hasMoreNew
            )
        }

        override fun onError(errorCode: Int, errorMsg: String, refreshActionType: RefreshAction) {
            postObservers(conversationId, errorCode, errorMsg, refreshActionType, false, null, null)
        }
    }

    /**
     * The observer list is copied under the lock and called outside it, so onChanged may add or
     * remove observers without changing this pass. Each observer gets its own copy of the cached
     * list, empty when there is none.
     */
    private class ObserverNotifier(
        private val conversationId: String,
        private val errorCode: Int,
        private val errorMsg: String,
        private val fromCache: Boolean,
        private val refreshActionType: RefreshAction,
        private val hasMoreHistory: Boolean?,
        private val hasMoreNew: Boolean?
    ) :
        Runnable {
        override fun run() {
            var messageList = conversationMessages[conversationId]
            if (messageList == null) {
                messageList = ArrayList()
            }
            val taskObservers = synchronized(observers) { observers[conversationId]?.toList() }
            if (taskObservers != null) {
                for (observer in taskObservers) {
                    val data = MessagesData(
                        errorCode, errorMsg, fromCache, refreshActionType,
                        ArrayList(messageList), hasMoreHistory, hasMoreNew
                    )
                    observer.onChanged(data)
                }
            }
        }

    }
}

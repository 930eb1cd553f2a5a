/*
 * Keeps an in-memory map of conversations keyed by id, backed by the database conversation store,
 * and publishes sorted snapshots of it through a single LiveData. Loads follow the CachePolicy:
 * the cache is refilled from the store, and network results replace the map, are saved to the
 * store, and cause local conversations missing from the response to be deleted along with their
 * message tables. Send, receive, unread and open-state changes edit the cached objects in place,
 * save them and call notifyObservers. notifyObservers builds a filtered, time-sorted list and
 * hands it to BackgroundRunner as a ConversationUpdateTask. Conversations not found locally are
 * fetched remotely, and ConversationInsertCallback then saves and caches them.
 */
package app.conversation.repository

import androidx.lifecycle.Observer
import app.callback.ZenveTiaCallbacks
import app.concurrent.BackgroundRunner
import app.conversation.api.ConversationsLoadCallback
import app.database.DatabaseManager
import app.log2.CachePolicy
import app.log2.Logger
import app.message.repository.MessageRepository
import im.sdk.ImSdk
import com.tencent.wg.im.conversation.entity.SuperConversation
import com.tencent.wg.im.conversation.entity.SuperConversationResult
import com.tencent.wg.im.conversation.entity.SuperConversationTimeComparator
import com.tencent.wg.im.message.entity.SuperMessage
import java.util.concurrent.ConcurrentHashMap

object ConversationRepository {
    /**
     * Every snapshot is published here; observers added through observeConversations use
     * observeForever and stay registered until unobserveConversations removes them.
     */
    private val conversationLiveData = ConversationLiveData()
    /**
     * Values are the same mutable objects that get saved to the store, so in-place edits such as
     * unReadNum or isOpen change what later snapshots show even before a save.
     */
    private val conversationCache = ConcurrentHashMap<String, SuperConversation>()

    /**
     * Drops each conversation for which ImSdk.conversationCache.matches returns true; when that
     * cache is null, null != true holds and nothing is dropped. The result is a new sorted list,
     * detached from the map.
     */
    private fun buildSortedConversationList(): List<SuperConversation> {
        val conversations = conversationCache.values.filter {
            ImSdk.conversationCache?.run {
                matches(it)
            } != true
        }
        // 使用 TimeComparator 进行排序
        return conversations.sortedWith(SuperConversationTimeComparator())
    }

    /**
     * Refills the whole map from the store; when the store is null the map is left empty.
     */
    private fun reloadCacheFromStore() {
        conversationCache.clear()
        val storedConversations = DatabaseManager.conversationStore?.getConversations()
        storedConversations?.forEach { conversation ->
            cacheConversation(conversation)
        }
    }

    private fun cacheConversation(conversation: SuperConversation) {
        conversationCache[conversation.id] = conversation
    }

    /**
     * The result arrives in ConversationInsertCallback, which saves and caches it; label only tags
     * the error log, and nothing happens when webService is null.
     */
    private fun insertConversationRemotely(conversationId: String, conversationType: Int, label: String) {
        ImSdk.webService?.fetchConversationById(
            conversationId,
            conversationType,
            ConversationInsertCallback(label, conversationId, conversationType)
        )
    }

    /**
     * Treats the server list as the full set: the map is cleared before the loop, so conversations
     * absent from the response vanish from memory.
     */
    private fun syncRemoteDataToCache(conversations: List<SuperConversation>) {
        conversationCache.clear()
        val ids = mutableListOf<String>()
        for (it in conversations) {
            ids.add(it.id)
            // Also true when the store itself is null, since the safe call yields null.
            val isFirst = DatabaseManager.conversationStore?.getConversation(it.id) == null

            if (isFirst) {
                //本地没有该会话，创建会话对应的数据表
                DatabaseManager.createMessageDao(it.id)
            }

            val message = it.lastMsg
            if (message != null) {
                message.status = 1

                MessageRepository.assignBlockId(it.id, it.lastMsg!!)

                // 转化消息摘要并更新会话的lastmsg
                ImSdk.connector?.convert(it.lastMsg)?.let { lastMsg ->
                    it.setLastMsgInfo(lastMsg)
                }
            } else {
                Logger.error("ConversationRepository", "syncRemoteDataToCache it.lastMsg is null");
            }

            if (!isFirst) {
                DatabaseManager.conversationStore?.saveConversation(it)
            } else {
                DatabaseManager.conversationStore?.saveConversation(it)
            }

            cacheConversation(it)
        }

        // With an empty server list this returns before any local deletion, although the map has
        // already been cleared.
        if (ids.isEmpty()) {
            return
        }

        // Rows stored locally whose ids the server did not return; each row is deleted first, then
        // its message table is dropped.
        val localConversations = DatabaseManager.conversationStore?.getConversationsNotIn(ids)

        if (localConversations != null) {
            if (localConversations.isEmpty()) {
                return
            }
            localConversations.forEach { DatabaseManager.conversationStore?.deleteConversationById(it.id) }
            //服务器没有返回，需要删除消息表
            localConversations.forEach { conversation ->
                DatabaseManager.deleteMessageTable(conversation.id)
            }
        }
    }

    /**
     * Used after every mutation; the sorted snapshot is taken on the calling thread, and only the
     * publishing is handed to BackgroundRunner.
     */
    private fun notifyObservers(errorCode: Int, errMsg: String, fromCache: Boolean) {
        postConversationUpdate(errorCode, errMsg, fromCache, buildSortedConversationList())
    }

    private fun postConversationUpdate(errorCode: Int, errMsg: String, fromCache: Boolean, conversations: List<SuperConversation>) {
        BackgroundRunner.execute(ConversationUpdateTask(errorCode, errMsg, fromCache, conversations))
    }

    /**
     * 根据会话ID获取会话
     */
    fun getConversation(id: String): SuperConversation? {
        // Read-through lookup: on a cache miss the stored copy is cached, so later calls and
        // in-place edits share one object; returns null when neither has the id.
        var conversation = conversationCache[id]
        if (conversation == null) {
            conversation = DatabaseManager.conversationStore?.getConversation(id)
            conversation?.let {
                conversationCache[id] = it
            }
        }
        return conversation
    }

    /**
     * 根据新的lastmsg数据更新会话lastMsgSeq和会话摘要
     */
    fun updateLastMsgFromSend(conversationId: String, superMessage: SuperMessage) {
        val superConversation = getConversation(conversationId)
        if (superConversation != null) {
            // The send path accepts a sequence equal to lastMsgSeq, for example message 10 against
            // lastMsgSeq 10 still updates; the unread count is left unchanged.
            if (superMessage.sequence >= superConversation.lastMsgSeq) {
                superConversation.setLastMsgInfo(superMessage)

                DatabaseManager.conversationStore?.saveConversation(superConversation)
                conversationCache[superConversation.id] = superConversation

                notifyObservers(0, "", false)

            } else {
                Logger.error("ConversationRepository", "updateConversationBySendLastMsg failed superMessage.id:${superMessage.id}, superConversation.lastMsgId:${superConversation.lastMsg?.id}")
            }
        } else {
            Logger.error("ConversationRepository", "updateConversationBySendLastMsg failed superConversation is null")
        }
    }

    /**
     * 根据新的lastmsg数据更新会话lastMsgSeq和会话摘要
     *
     *   备注：必要时会触发网络刷会话操作
     */
    fun updateLastMsgFromReceive(conversationId: String, conversationType: Int, superMessage: SuperMessage): Boolean {
        val superConversation = getConversation(conversationId)
        if (superConversation != null) {
            // The receive path needs a strictly newer sequence, so message 10 against lastMsgSeq
            // 10 is rejected; unread grows by one only while the conversation is not open.
            if (superMessage.sequence > superConversation.lastMsgSeq) {
                superConversation.setLastMsgInfo(superMessage)
                if (!superConversation.isOpen) {
                    superConversation.unReadNum += 1
                }

                DatabaseManager.conversationStore?.saveConversation(superConversation)
                conversationCache[superConversation.id] = superConversation

                notifyObservers(0, "", false)

                return true
            } else {
                Logger.error("ConversationRepository", "updateConversationBySendLastMsg failed superMessage.id:${superMessage.id}, superConversation.lastMsgId:${superConversation.lastMsg?.id}")
            }
        }

        // Reached both for an unknown conversation and for a message that is not newer; either way
        // a remote fetch is started and false is returned, so true means the local update
        // happened.
        insertConversationRemotely(conversationId, conversationType, "updateConversationByReceiveLastMsg")

        return false
    }

    /**
     * 根据会话id更新其会话活动状态
     */
    fun updateOpenState(conversationId: String, open: Boolean) {
        // Changes only the cached object and is never saved; an id not in the map is a no-op.
        // syncLastMsgSeq reads this cached flag alongside the stored one.
        conversationCache[conversationId]?.apply {
            isOpen = open
        }
        Logger.debug("ConversationRepository", "updateConversationOpen conversationId:${conversationId}, ${conversationCache[conversationId]}")
    }

    /**
     * 插入新的会话
     */
    fun insertConversation(conversation: SuperConversation) {
        // Overwrites any entry with the same id and does not notify observers; the caller decides
        // whether to publish.
        DatabaseManager.conversationStore?.saveConversation(conversation)
        conversationCache[conversation.id] = conversation
        Logger.debug("ConversationRepository", "insertConversation conversationId:${conversation.id}, $conversation")
    }

    /**
     * 插入之前会话列表不存在的新会话，触发会话列表拉取之后 再插入
     */
    fun insertConversationIfNotExist(conversationId: String, conversationType: Int, contactId: String) {
        // Existence is checked through getConversation, so a conversation in the store but not yet
        // in memory counts as existing.
        val superConversation = getConversation(conversationId)
        if (superConversation != null) {
            return
        }

        insertConversationRemotely(conversationId, conversationType, "insertConversationIfNotExist")
    }

    /**
     * 删除会话
     *
     *  @param localOnly  [true]只需本地删除 [false] 本地+远端删除
     *
     */
    fun deleteConversation(conversationId: String, conversationType: Int, localOnly: Boolean) {
        // Removed from both the map and the store before notifying, so the published list no
        // longer contains it.
        conversationCache.remove(conversationId)
        DatabaseManager.conversationStore?.deleteConversationById(conversationId)
        if (!localOnly) ImSdk.webService?.fetchConversation(conversationId, conversationType)

        notifyObservers(0, "", false)
    }

    /**
     * 更新会话未读消息数
     */
    fun updateUnReadNum(conversationId: String, unReadNum: Int) {
        // The cached copy is updated only if present, but the store is updated by id regardless,
        // and observers are always notified.
        conversationCache[conversationId]?.apply {
            this.unReadNum = unReadNum
        }
        Logger.info("ConversationRepository", "updateConversationUnReadNum conversationId:${conversationId}, unReadNum:${unReadNum}, ${conversationCache[conversationId]}")
        DatabaseManager.conversationStore?.updateUnreadNum(conversationId, unReadNum)
        notifyObservers(0, "", false)
    }

    /**
     * 同步LastMsgSeq和未读消息数
     */
    fun syncLastMsgSeq(conversationId: String, conversationType: Int, lastMsgSeq: Long, unReadNum: Int) {
        // Reads from the store; the open flag is also taken from the cache. An open conversation
        // is skipped entirely.
        val superConversation = DatabaseManager.conversationStore?.getConversation(conversationId)
        if (superConversation != null) {
            if (superConversation.isOpen || conversationCache[conversationId]?.isOpen == true) {
                Logger.info("ConversationRepository", "sycLastMsgSeq conversationId:${conversationId} is open")
                return
            }

            // Changes go one way only: lastMsgSeq can only grow and unread can only shrink. With
            // stored seq 20 and unread 5, a call with seq 18 and unread 3 only sets unread to 3,
            // saves the row and notifies.
            var isUpdate = false

            if (superConversation.lastMsgSeq < lastMsgSeq) {
                superConversation.lastMsgSeq = lastMsgSeq
                isUpdate = true
            }

            val isUpdateUnReadNum = unReadNum < superConversation.unReadNum
            if (isUpdateUnReadNum) {
                superConversation.unReadNum = unReadNum
                isUpdate = true
            }

            if (isUpdate) {
                DatabaseManager.conversationStore?.saveConversation(superConversation)
                // Replaces the cached object with the store copy that was just saved.
                conversationCache[conversationId] = superConversation
            }
            // A change to lastMsgSeq alone is saved but not published.
            if (isUpdateUnReadNum) {
                notifyObservers(0, "", false)
            }
        }
    }

    /**
     * Looks only in the cache, so ids not loaded yet report 0 without consulting the store.
     */
    fun getLastMsgSeq(conversationId: String): Long {
        val superConversation = conversationCache[conversationId]
        if (superConversation != null) {
            return superConversation.lastMsgSeq
        } else {
            return 0L
        }
    }

    /**
     * 加载会话列表
     */
    fun loadConversations(
        userId: String,
        cacheType: CachePolicy,
        webService: ZenveTiaCallbacks,
        callback: ConversationsLoadCallback?
    ) {
        // CacheOnly answers from the store and stops. CacheThenNetwork answers from the store
        // first, then continues to the network. Any other policy goes straight to the network, and
        // the policy is passed along to fetchConversations.
        if (cacheType == CachePolicy.CacheThenNetwork || cacheType == CachePolicy.CacheOnly) {
            reloadCacheFromStore()
            val cachedConversations = buildSortedConversationList()
            if (cacheType == CachePolicy.CacheOnly) {
                callback?.onConversationsLoaded(true, cachedConversations)
                return
            }
            // An empty cache delivers nothing early. Otherwise the callback fires with fromCache
            // true here and again with false when the network answers.
            if (cachedConversations.isNotEmpty()) {
                callback?.onConversationsLoaded(true, cachedConversations)
                postConversationUpdate(0, "", true, cachedConversations)
            }
        }

        webService.fetchConversations(userId, cacheType, ConversationSyncCallback(callback))
    }

    fun observeConversations(conversationsDataObserver: Observer<SuperConversationResult>) {
        conversationLiveData.observeForever(conversationsDataObserver)
    }

    fun unobserveConversations(conversationsDataObserver: Observer<SuperConversationResult>) {
        conversationLiveData.removeObserver(conversationsDataObserver)
    }

    /**
     * Republishes the current cache without touching the store or the network.
     */
    fun refresh() {
        notifyObservers(0, "", false)
    }

    /**
     * Clears memory only; the store keeps its rows, and getConversation reloads them one id at a
     * time.
     */
    fun clearCache() {
        conversationCache.clear()
    }

    private class ConversationSyncCallback(
        private val callback: ConversationsLoadCallback?
    ) : ZenveTiaCallbacks.ConversationListCallback {
        /**
         * The cache is synced before the list is built so the snapshot reflects the server data;
         * the callback and the observers receive the same list.
         */
        override fun onConversations(conversationList: List<SuperConversation>) {

            syncRemoteDataToCache(conversationList)
            val conversations = buildSortedConversationList()

            callback?.onConversationsLoaded(false, conversations)

            postConversationUpdate(0, "", false, conversations)
        }

        /**
         * Publishes an empty list carrying the error code; the load callback is not called and the
         * cache stays as it was.
         */
        override fun onError(errorCode: Int, errMsg: String) {
            postConversationUpdate(errorCode, errMsg, false, mutableListOf())
        }
    }

    private class ConversationUpdateTask(
        private val errorCode: Int,
        private val errMsg: String,
        private val fromCache: Boolean,
        private val conversations: List<SuperConversation>,
    ) : Runnable {
        /**
         * publish assigns LiveData.value, which LiveData allows only on the main thread.
         */
        override fun run() {
            conversationLiveData.publish(
                SuperConversationResult(errorCode, errMsg, fromCache, conversations)
            )
        }
    }

    class ConversationInsertCallback(
        private val label: String,
        private val conversationId: String,
        private val conversationType: Int
    ) : ZenveTiaCallbacks.ConversationCallback {
        /**
         * Every result is saved and cached, but observers are notified only when isFirstSync is
         * true.
         */
        override fun onConversation(conversation: SuperConversation, isFirstSync: Boolean) {
            insertConversation(conversation)
            if (isFirstSync) {
                notifyObservers(0, "", false)
            }
        }

        /**
         * A failure is only logged; nothing is cached or published.
         */
        override fun onError(errorCode: Int, errMsg: String) {
            Logger.error(
                "ConversationRepository",
                "$label conversationId:$conversationId, conversationType:$conversationType, result:$errorCode , errorMsg:$errMsg"
            )
        }
    }
}

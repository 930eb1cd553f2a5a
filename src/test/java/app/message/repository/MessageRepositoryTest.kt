/*
 * Exercises the message repository against an in-memory server holding sequences 1 to 30 of one
 * conversation. setUp initializes the IM SDK with this test's user and the server, clears the
 * repository, then subscribes an observer on conversation c1 that queues every MessagesData it is
 * given. next() takes those in arrival order. The tests call the repository's load and insert
 * methods and check the queued lists, the server's recorded calls and the conversation's database.
 */
package app.message.repository

import androidx.lifecycle.Observer
import app.callback.ContactListCallback
import app.callback.ZenveTiaCallbacks
import app.database.DatabaseManager
import app.log2.CachePolicy
import app.log2.MsgSeqErrorCode
import app.message.RefreshAction
import com.tencent.wg.im.message.entity.MessagesData
import com.tencent.wg.im.message.entity.SuperMessage
import im.sdk.ImSdk
import im.web.WebService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A conversation's messages are fetched, kept in the user's database and paged from there. */
@RunWith(RobolectricTestRunner::class)
class MessageRepositoryTest {
    /** The server's side: messages 1..30 of one conversation, paged as the IM web service does. */
    private class Server : WebService {
        var online = true
        /**
         * Records each fetch's action, offline ones too, so a test can tell which loads reached
         * the server.
         */
        val calls = mutableListOf<RefreshAction>()
        override fun sendMessage(conversationId: String, sessionType: Int, message: SuperMessage, callback: ZenveTiaCallbacks.MessageCallback) {}
        override fun fetchMessages(userId: String, conversationId: String, sessionType: Int, anchorSeq: Long,
                                   refreshActionType: RefreshAction, pageSize: Int,
                                   callback: ZenveTiaCallbacks.MessageListCallback) {
            calls.add(refreshActionType)
            if (!online) return callback.onError(-1, "offline", refreshActionType)
            // PrePage asks for what lies below the anchor, and any other action gets the newest
            // page. Example: PrePage with anchor 21 and size 10 gives upTo 20 and range 11..20,
            // sent as 20 down to 11, while anchor 5 gives 1..4. last() needs a non-empty page, so
            // a PrePage anchor must be above 1.
            val upTo = if (refreshActionType == RefreshAction.PrePage) anchorSeq - 1 else 30L
            val page = (maxOf(1L, upTo - pageSize + 1)..upTo).reversed().map { message(it) }
            // The flag says more lies below: true until the page reaches sequence 1.
            callback.onMessages(page, refreshActionType, page.last().sequence > 1)
        }
        override fun fetchConversations(userId: String, cacheType: CachePolicy, callback: ZenveTiaCallbacks.ConversationListCallback) {}
        override fun fetchContacts(contactIds: List<String>, callback: ContactListCallback) {}
        override fun fetchConversationById(conversationId: String, conversationType: Int, callback: ZenveTiaCallbacks.ConversationCallback) {}
        override fun fetchConversation(conversationId: String, conversationType: Int) {}
        override fun fetchMessagesBefore(conversationId: String, conversationType: Int, maxSeq: Long, callback: app.callback.ResultCallback) {}
    }

    private val server = Server()
    /**
     * JUnit makes a new instance per test, so each test stores under a different user.
     */
    private val user = "u" + System.nanoTime()
    private val received = LinkedBlockingQueue<MessagesData>()
    private val observer = Observer<MessagesData> { received.add(it) }

    @Before
    fun setUp() {
        ImSdk.init(RuntimeEnvironment.getApplication(), user, server, null, null)
        MessageRepository.clear()
        MessageRepository.addObserver("c1", observer)
    }

    /**
     * poll gives null after 5 s with nothing queued, and !! then fails the test.
     */
    private fun next(): MessagesData = received.poll(5, TimeUnit.SECONDS)!!

    private fun sequences(data: MessagesData) = data.superMessageList.map { it.sequence }

    @Test
    fun opensFetchesOlderPagesAndServesThemFromTheDatabaseLater() {
        MessageRepository.loadMessages(user, "c1", 0, 0, RefreshAction.Open, 10)
        assertEquals((21L..30L).toList(), sequences(next()))
        // Anchor 0 is passed, yet 11..20 get added, so the repository anchors on its oldest loaded
        // message, 21; the observer receives the whole kept list.
        MessageRepository.loadMessages(user, "c1", 0, 0, RefreshAction.PrePage, 10)
        val older = next()
        assertEquals((11L..30L).toList(), sequences(older))
        assertEquals(true, older.cachedFlag)
        // One block id across all 20 messages: the two pages are kept as one contiguous run.
        assertEquals(1, older.superMessageList.map { it.blockId }.distinct().size)

        // Offline and from a fresh cache: the stored pages are served, the older one without the server.
        server.online = false
        server.calls.clear()
        MessageRepository.clearConversation("c1")
        MessageRepository.loadMessages(user, "c1", 0, 0, RefreshAction.Open, 10)
        val stored = next()
        assertTrue(stored.fromCache)
        assertEquals((21L..30L).toList(), sequences(stored))
        // The Open delivers twice: the stored page first, then the server's offline error code -1.
        assertEquals(-1, next().resultCode)
        MessageRepository.loadMessages(user, "c1", 0, 0, RefreshAction.PrePage, 10)
        assertEquals((11L..30L).toList(), sequences(next()))
        // Only the Open reached the server; the older page came from storage.
        assertEquals(listOf(RefreshAction.Open), server.calls)
    }

    @Test
    fun pagingWithoutAnAnchorReportsTheDirection() {
        MessageRepository.loadMessages(user, "c1", 0, 0, RefreshAction.NextPage, 10)
        // With no anchor and nothing loaded, NextPage reports the error code for its direction.
        assertEquals(MsgSeqErrorCode.NextPageNotFindMsgSeq.getCode(), next().resultCode)
    }

    @Test
    fun aPushedMessageJoinsTheListOnlyWhenNoGapIsBeforeIt() {
        MessageRepository.loadMessages(user, "c1", 0, 0, RefreshAction.Open, 10)
        next()
        MessageRepository.insertRemoteLastMessage("c1", message(31), RefreshAction.Broadcast)
        // 31 directly follows the loaded 30, so it is appended and becomes the list's last
        // sequence.
        assertEquals(31L, MessageRepository.getLastSequence("c1"))
        // A message stored past the list's end leaves a gap: the next push is kept but not listed.
        val dao = DatabaseManager.getMessageDao("c1")!!
        // Saving 33 straight to the database leaves 32 missing after the listed 31.
        dao.saveMessage(message(33))
        MessageRepository.insertRemoteLastMessage("c1", message(34), RefreshAction.Broadcast)
        assertEquals(31L, MessageRepository.getLastSequence("c1"))
        // 34 is stored, as the maximum shows, while the list still ends at 31.
        assertEquals(34L, dao.maxSequence)
    }

    companion object {
        fun message(sequence: Long) = SuperMessage().apply {
            this.sequence = sequence
            senderId = "u2"
            content = "m$sequence"
            createTime = sequence
        }
    }
}

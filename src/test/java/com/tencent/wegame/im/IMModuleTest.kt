/*
 * Starts the IM module by reflection in Robolectric, as the app's start does. Before each test,
 * setUp prepares an HTTP cache, MMKV, the context holder and a proxy session service for user
 * 10001. One backend, seeded from a JSON file, serves the whole class. The tests drive
 * ConversationRepository, the SDK's message store and send path, read reporting, and the
 * message-box module. Because that work finishes off the test thread, they poll callbacks, the
 * shared latest field or the backend's store through StartApp.waitFor. The message-list observer
 * that fills latest is removed after every test.
 */
package com.tencent.wegame.im

import androidx.lifecycle.Observer
import app.cache.CacheConfig
import app.conversation.api.ConversationsLoadCallback
import app.conversation.repository.ConversationRepository
import app.init.ComponentInitializer
import app.log2.CachePolicy
import app.message.RefreshAction
import backend.Backend
import com.tencent.wg.im.conversation.entity.SuperConversation
import com.tencent.wg.im.message.entity.MessagesData
import com.tencent.wg.im.message.entity.SuperMessage
import com.tencent.mmkv.MMKV
import com.tencent.wegame.core.ContextHolder
import android.graphics.Bitmap
import android.util.Size
import com.tencent.privaza.framework.common.config.BuildConfigService
import com.tencent.privaza.uploader.FileUploaderModule
import com.tencent.wegame.im.bean.message.IMPicMessage
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import org.junit.Assert.assertTrue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wegame.face.FaceServiceModule
import lib.common.list.adapter.core.DsAdapterBase
import app.service.ServiceManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.im.bean.message.IMTextMessage
import im.readreport.ReportReadMsgSeqUtil
import im.sdk.ImSdk
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.gta.free.cheats.mod.StartApp
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Paths

/** The IM module, loaded by name as the app's start loads it, lists, fetches and sends chat through the backend. */
@RunWith(RobolectricTestRunner::class)
class IMModuleTest {
    /**
     * The last MessagesData the observer received for chat single_10001:10002; tests poll it
     * rather than block on a callback.
     */
    private var latest: MessagesData? = null
    private val observer = Observer<MessagesData> { latest = it }

    @Before
    fun setUp() {
        // As the app's start sets up its HTTP cache (CoreApplication.initCacheHttp).
        val app = RuntimeEnvironment.getApplication()
        // The size is 50 * 1024 * 1024 = 52,428,800 bytes.
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 50L * 1024 * 1024, 201105)
        MMKV.initialize(app)
        ContextHolder.init(app)
        // The signed-in user 10001's session, which the start's login module registers before the other modules.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionServiceProtocol::class.java)) { _, method, _ ->
            if (method.name == "getUserId" || method.name == "getTicketText") "10001"
            else if (method.name == "observeOnlineState") io.reactivex.Observable.just(true) else null
        } as SessionServiceProtocol
        // The proxy answers getUserId and getTicketText with "10001", observeOnlineState with an
        // Observable of one true, and null for every other method. It is registered before the
        // module's onInit, so the module finds it when it starts.
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, session)
        // Loaded by class name through the no-argument constructor, so a moved or renamed module
        // class fails here with ClassNotFoundException.
        val module = Class.forName("com.tencent.wegame.im.IMModule").getDeclaredConstructor().newInstance() as ComponentInitializer
        module.onInit(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Runs after every test, including those that never registered the observer for this chat.
        ImSdk.getMessageStore().removeMsgListObserver("single_10001:10002", observer)
    }

    /** The user 10001's conversations, loaded as the policy says. */
    private fun conversations(policy: CachePolicy): List<SuperConversation> {
        // Written by the callback and polled by waitFor; the non-null assertion below depends on
        // that wait having seen it set.
        var loaded: List<SuperConversation>? = null
        ConversationRepository.loadConversations("10001", policy, ImSdk.getWebService()!!, object : ConversationsLoadCallback {
            override fun onConversationsLoaded(fromCache: Boolean, conversations: List<SuperConversation>) {
                loaded = conversations
            }
        })
        StartApp.waitFor("conversations") { loaded != null }
        return loaded!!
    }

    @Test
    fun listsConversationsFetchesHistoryAndSendsAMessage() {
        var conversations: List<SuperConversation>? = null
        ConversationRepository.loadConversations("10001", CachePolicy.NetworkOnly, ImSdk.getWebService()!!,
            object : ConversationsLoadCallback {
                override fun onConversationsLoaded(fromCache: Boolean, conversations0: List<SuperConversation>) {
                    conversations = conversations0
                }
            })
        StartApp.waitFor("conversations") { conversations != null }
        assertEquals(setOf("Tomas", "Ranked night"), conversations!!.map { it.name }.toSet())
        // The seeded chat's last message has sequence 2, recorded once the network list is loaded.
        assertEquals(2L, ConversationRepository.getLastMsgSeq("single_10001:10002"))

        ImSdk.getMessageStore().observeMsgList("single_10001:10002", observer)
        // Opens the chat's history from sequence 0 with a page size of 20; the same chat type 1 is
        // passed to sendMessage below.
        ImSdk.getMessageStore().loadMsgList("10001", "single_10001:10002", 1, 0L, 20, RefreshAction.Open)
        // fromCache == false skips any delivery from the local cache and waits for the network
        // result holding the two seeded messages.
        StartApp.waitFor("history") { latest?.fromCache == false && latest?.superMessageList?.size == 2 }
        assertEquals("10002_1", latest!!.superMessageList[0].senderId)
        // Kept messages come back as the chat's message classes, their bodies read.
        assertEquals("Cup on Saturday?", (latest!!.superMessageList[0] as IMTextMessage).text)

        // A bare SuperMessage with type 1 and a JSON text body, sent as the signed-in user's own
        // message.
        val message = SuperMessage().apply {
            type = 1
            senderId = "10001_1"
            senderNick = "Mira"
            content = "{\"text\":\"gg\"}"
        }
        ImSdk.getInstance().sendMessage("single_10001:10002", 1, message)
        // Matched by the message's id and status 1, so the wait ends only once the list holds this
        // message marked as sent.
        StartApp.waitFor("the sent message") { latest?.superMessageList?.lastOrNull()?.let { it.id == message.id && it.status == 1 } == true }
        // The seeded chat holds sequences 1 and 2, so the sent message gets 3. The conversation's
        // last sequence follows only after that, which is why it is awaited rather than asserted.
        assertEquals(3L, latest!!.superMessageList.last().sequence)
        // the conversation takes the sent message after the message itself is marked sent
        StartApp.waitFor("the conversation's last message") { ConversationRepository.getLastMsgSeq("single_10001:10002") == 3L }
        // Index 2 is the third stored message, the one just sent after the two seeded ones.
        val kept = backend.store.`object`("im_messages").getAsJsonArray("single_10001:10002")
        assertEquals("{\"text\":\"gg\"}", kept[2].asJsonObject["msg_content"].asString)
    }

    @Test
    fun aLocalPictureIsUploadedBeforeItsMessageIsSent() {
        val app = RuntimeEnvironment.getApplication()
        // Registers the build config service and starts the uploader, as the app's start does,
        // before a picture message with a local path is sent.
        ServiceManager.getInstance().registerService(BuildConfigServiceProtocol::class.java, BuildConfigService())
        FileUploaderModule().onInit(app)
        val file = File(app.cacheDir, "shot.png")
        // A 40 x 30 solid bitmap written as PNG, whose size is checked on the stored message
        // below.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val message = IMPicMessage().apply {
            senderId = "10001_1"
            originalPicAddress = file.absolutePath
            // Writes the message's fields, including the local file path, into its content before
            // sending.
            updateContent()
        }
        ImSdk.getInstance().sendMessage("single_10001:10002", 1, message)
        // The same message object is polled, so its status must be updated in place once the
        // upload and send succeed.
        StartApp.waitFor("the sent picture") { message.status == 1 }

        val kept = backend.store.`object`("im_messages").getAsJsonArray("single_10001:10002").last().asJsonObject
        assertEquals(6, kept["msg_type"].asInt)
        // The stored content is parsed into a fresh IMPicMessage, so the checks see what the
        // backend kept rather than the local object.
        val sent = IMPicMessage().apply { parse(SuperMessage().apply { type = 6; content = kept["msg_content"].asString }) }
        // The kept address must be an http URL containing cos/, not the local file path, and its
        // dimensions must be the bitmap's 40 x 30.
        assertTrue(sent.originalPicAddress, sent.originalPicAddress.startsWith("http") && sent.originalPicAddress.contains("cos/"))
        assertEquals(Size(40, 30), sent.originalPicDimenSize)
    }

    @Test
    fun aReceivedMessageKeepsTheConversationStoredWithItsUnreadCount() {
        // Loads once from the network so the conversation exists in the repository and its store
        // before the received message updates it.
        conversations(CachePolicy.NetworkOnly)
        val received = SuperMessage().apply {
            sequence = 10
            senderId = "10002_1"
            content = "{\"text\":\"see you\"}"
        }
        // The received message carries sequence 10, and the update must report true for this chat.
        assertEquals(true, ConversationRepository.updateLastMsgFromReceive("single_10001:10002", 1, received))

        // From the store alone, as after a restart.
        ConversationRepository.clearCache()
        // After clearCache, CacheOnly can only answer from what was persisted, so lastMsgSeq 10
        // proves the received message's sequence was stored.
        val stored = conversations(CachePolicy.CacheOnly).single { it.id == "single_10001:10002" }
        assertEquals(10L, stored.lastMsgSeq)
        assertEquals(2, stored.unReadNum)
    }

    @Test
    fun aConversationTheServerNoLongerListsIsDroppedFromTheStore() {
        // Adds a room session to the backend's list under the store's lock, since the backend
        // reads the store from its own threads.
        synchronized(backend.store) { backend.store.`object`("im_sessions").add("room_2002", com.google.gson.JsonParser.parseString(
            """{"session_id": "room_2002", "session_type": 2, "session_name": "Scrims", "session_icon": ""}""")) }
        assertTrue(conversations(CachePolicy.NetworkOnly).any { it.id == "room_2002" })
        // the room is dissolved on the server
        synchronized(backend.store) { backend.store.`object`("im_sessions").remove("room_2002") }
        // The result is ignored; this load matters only for what it leaves in the store once the
        // room is gone from the server's list.
        conversations(CachePolicy.NetworkOnly)

        // From the store alone, as after a restart.
        ConversationRepository.clearCache()
        // Only the two seeded conversations remain once the store is read without the network.
        assertEquals(setOf("single_10001:10002", "room_1001"), conversations(CachePolicy.CacheOnly).map { it.id }.toSet())
    }

    @Test
    fun readingAConversationReportsItsPositionAndClearsItsUnreadCount() {
        ImSdk.getMessageStore().observeMsgList("single_10001:10002", observer)
        ImSdk.getMessageStore().loadMsgList("10001", "single_10001:10002", 1, 0L, 20, RefreshAction.Open)
        StartApp.waitFor("history") { latest?.fromCache == false }

        // Calling flushAndStop right after startReporting sends the read position within the test
        // instead of leaving it pending.
        ReportReadMsgSeqUtil.startReporting("single_10001:10002", 1)
        ReportReadMsgSeqUtil.flushAndStop()
        // Waits until the backend has recorded any read position at all.
        StartApp.waitFor("the read report") { backend.store.`object`("im_read").entrySet().isNotEmpty() }

        var conversations: List<SuperConversation>? = null
        ConversationRepository.loadConversations("10001", CachePolicy.NetworkOnly, ImSdk.getWebService()!!,
            object : ConversationsLoadCallback {
                override fun onConversationsLoaded(fromCache: Boolean, conversations0: List<SuperConversation>) {
                    conversations = conversations0
                }
            })
        StartApp.waitFor("conversations") { conversations != null }
        // With the read position reported, the server's list gives this chat an unread count of 0.
        assertEquals(0, conversations!!.single { it.id == "single_10001:10002" }.unReadNum)
    }

    companion object {
        // One backend for the class: the app's Retrofit clients keep the address they were made with.
        private lateinit var backend: Backend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Resolved against the test run's working directory; the backend is seeded once and
            // shared by every test, so tests that write to it can affect later ones.
            backend = Backend.start(Paths.get("stubs/backend/seed.json"))
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun aChatListShowsEachMessageAsTheRowOfItsKind() {
        val app = RuntimeEnvironment.getApplication()
        FaceServiceModule().onInit(app)
        val fromPeer = IMTextMessage().apply {
            senderId = "10002_1"; senderNick = "Tomas"; text = "Cup on Saturday?"; status = 1; createTime = 600_000L
        }
        // Status 2 marks the user's own message as failed, while the peer's message has status 1.
        // The create times, 600,000 and 660,000 ms, are 60 seconds apart.
        val failedOwn = IMTextMessage().apply { senderId = "10001_1"; text = "gg"; status = 2; createTime = 660_000L }
        val adapter = DsAdapterBase(app)
        adapter.setItems(listOf(fromPeer, failedOwn))
        fun row(position: Int): View {
            // Each row gets a fresh holder in a throwaway FrameLayout parent. An empty payload
            // list asks for a full bind of the item at that position.
            val holder = adapter.onCreateViewHolder(FrameLayout(app), adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position, mutableListOf())
            return holder.itemView
        }
        val peerRow = row(0)
        assertEquals("Cup on Saturday?", peerRow.findViewById<TextView>(R.id.text_view).text.toString())
        assertEquals("Tomas", peerRow.findViewById<TextView>(R.id.author_name_view).text.toString())
        assertEquals(View.VISIBLE, peerRow.findViewById<View>(R.id.author_name_view).visibility)
        assertEquals(View.GONE, peerRow.findViewById<View>(R.id.failed_icon_view).visibility)
        // The user's own message shows no name, and a failed send offers its retry.
        val ownRow = row(1)
        assertEquals("gg", ownRow.findViewById<TextView>(R.id.text_view).text.toString())
        assertEquals(View.GONE, ownRow.findViewById<View>(R.id.author_name_view).visibility)
        assertEquals(View.VISIBLE, ownRow.findViewById<View>(R.id.failed_icon_view).visibility)
    }

    @Test
    fun theMessageBoxServiceFetchesTheUsersConversationsWhenStarted() {
        val module = Class.forName("com.tencent.wegame.messagebox.MessageBoxModule").getDeclaredConstructor().newInstance() as ComponentInitializer
        module.onInit(RuntimeEnvironment.getApplication())
        val messageBox = ServiceManager.getService(com.tencent.wegame.messagebox.api.MessageBoxProtocol::class.java)
        // Before startService the repository has no last sequence for the chat, so it reads 0.
        assertEquals(0L, ConversationRepository.getLastMsgSeq("single_10001:10002"))
        messageBox.startService(RuntimeEnvironment.getApplication())
        StartApp.waitFor("the conversations") { ConversationRepository.getLastMsgSeq("single_10001:10002") >= 2L }
        messageBox.stopService(RuntimeEnvironment.getApplication())
        // Back to 0 after stopService, so stopping the service clears the repository's state for
        // the user.
        assertEquals(0L, ConversationRepository.getLastMsgSeq("single_10001:10002"))
    }
}

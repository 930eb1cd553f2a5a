/*
 * Tests the chat room manager singleton against the backend's chat socket. setUp registers a proxy
 * session for user 10001 and installs room and message listeners that record into events and
 * received. enter asks the manager to connect and then waits for the first room event, whether
 * success or failure. Another viewer's message is posted by plain HTTP, with a cookie for user
 * 10002. That message must arrive through the message listener while the room is entered and must
 * not arrive after quitRoom.
 */
package com.tencent.wegame.livestream.chatroom

import android.os.Looper
import app.cache.CacheConfig
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.livestream.chatroom.view.GroupChatMsg
import com.tencent.wegamex.service.business.SessionServiceProtocol
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy

/** A live room's chat over its web socket: entering the room, a word sent to the room reaching who is in it, leaving. */
@RunWith(StartApp.WithBackend::class)
class ChatRoomChatTest {
    /**
     * Room callbacks are recorded in arrival order, and the tests check them by position.
     */
    private val events = mutableListOf<String>()
    private val received = mutableListOf<GroupChatMsg>()
    /**
     * Read through a getter each time, and !! fails the test if the singleton is missing.
     */
    private val manager get() = ChatRoomManagerEx.getInstance()!!

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
        // The signed-in user 10001's session, as the start's login module registers it.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionServiceProtocol::class.java)) { _, method, _ ->
            if (method.name == "getUserId" || method.name == "getTicketText") "10001" else if (method.returnType == Int::class.javaPrimitiveType) 0 else null
        } as SessionServiceProtocol
        // Registered before the manager connects.
        ServiceManager.getInstance().registerService(SessionServiceProtocol::class.java, session)
        manager.setRoomListener(object : ChatRoomManagerEx.RoomListener {
            override fun onEnterRoomFailed() { events.add("enter failed") }
            override fun onQuitRoomSuccess(roomId: Long) { events.add("left $roomId") }
            override fun onEnterRoomSuccess() { events.add("entered") }
            override fun onQuitRoomFailed() { events.add("leave failed") }
        })
        manager.replaceMessageListener(object : ChatRoomManagerEx.MessageListener {
            override fun onMessagesReceived(newMessages: List<GroupChatMsg>) { received.addAll(newMessages) }
        })
    }

    private fun await(what: String, done: () -> Boolean) = StartApp.waitFor(what, done)

    private fun enter(chatRoomId: Long) {
        manager.tryToConnectAndEnterRoom(ChatInfoDetail().apply { chat_roomid = chatRoomId; live_id = 3001; live_type = 1 })
        // Waits for any room event, so the same helper serves both the success test and the
        // failure test.
        await("the room's answer") { events.isNotEmpty() }
    }

    /** Another viewer (user 10002) sends a word to live room 3001, as the room's send endpoint takes it. */
    private fun sendAsAnotherViewer(text: String): Int {
        // The sender is taken from the tgp_id cookie, not the JSON body.
        val body = RequestBody.create(MediaType.parse("application/json"), """{"live_id":3001,"msg":"$text"}""")
        val request = Request.Builder().url(System.getProperty("app.server.url") + "mwg_live_proxy/send_screen_msgV2")
            .header("Cookie", "tgp_id=10002").post(body).build()
        // use closes the response, and the HTTP status code is returned.
        OkHttpClient().newCall(request).execute().use { return it.code() }
    }

    @Test
    fun aWordSentToTheLiveRoomReachesThoseInItsChatRoomUntilTheyLeave() {
        enter(5001)
        assertEquals(listOf("entered"), events)
        assertTrue(manager.isEntered)

        assertEquals(200, sendAsAnotherViewer("good game"))
        await("the broadcast") { received.isNotEmpty() }
        // The broadcast carries the sender's nickname, looked up for user 10002, along with the
        // text.
        assertEquals(listOf("Tomas" to "good game"), received.map { it.nick_name to it.text })
        assertEquals("10002", received[0].sender_uuid)

        manager.quitRoom(5001)
        // The wait is for the second event, which should be the leave answer.
        await("leaving") { events.size == 2 }
        assertEquals("left 5001", events[1])
        assertFalse(manager.isEntered)
        sendAsAnotherViewer("anyone here?")
        // Nothing should arrive after leaving, so the test sleeps and then drains the main looper
        // before it counts; without that, a late message could still be pending and the count
        // would pass anyway.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, received.size)
    }

    @Test
    fun aChatRoomNoLiveRoomHasCannotBeEntered() {
        // Room 9999 belongs to no live room, so entering it must report failure.
        enter(9999)
        assertEquals(listOf("enter failed"), events)
        assertFalse(manager.isEntered)
    }
}

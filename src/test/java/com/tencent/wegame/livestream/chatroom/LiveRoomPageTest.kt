package com.tencent.wegame.livestream.chatroom

import com.gta.free.cheats.mod.StartApp
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The live room page (host chat_room): the room's anchor, title and viewer count, and its chat over the web socket. */
@RunWith(StartApp.WithBackend::class)
class LiveRoomPageTest {
    /** Another viewer (user 10002) sends a word to live room 3001, as the room's send endpoint takes it. */
    private fun sendAsAnotherViewer(text: String) {
        val body = RequestBody.create(MediaType.parse("application/json"), """{"live_id":3001,"msg":"$text"}""")
        val request = Request.Builder().url(System.getProperty("app.server.url") + "mwg_live_proxy/send_screen_msgV2")
            .header("Cookie", "tgp_id=10002").post(body).build()
        OkHttpClient().newCall(request).execute().close()
    }

    @Test
    fun theRoomShowsItsAnchorAndViewersAndAnotherViewersWordReachesItsChat() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("chat_room?videoId=3001&from=test")
        val root = page.window.decorView
        StartApp.shown(root, "the room's viewer count") { t -> t.any { "42" in it } }
        val texts = StartApp.shown(root, "the anchor and title") { t -> "Night Anchor" in t.joinToString() }
        assertTrue(texts.toString(), texts.any { "Late ranked games" in it })
        StartApp.waitFor("the room entered") { ChatRoomManagerEx.getInstance()!!.isEntered }
        sendAsAnotherViewer("good game")
        StartApp.shown(root, "the word in the chat") { t -> "good game" in t.joinToString() }
    }
}

package com.tencent.wegame.livestream.chatroom

import android.app.Instrumentation
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.gta.free.cheats.mod.StartApp
import com.google.gson.JsonPrimitive
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.chatroom.view.FollowEvent
import com.tencent.wegame.livestream.chatroom.view.WGLiveVideoTitleView
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wglogin.wgauth.WGAuthManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The live room page (host chat_room): the room's anchor, title and viewer count, its chat over the web socket (another
 * viewer's word and the viewer's own), its stream paused while the page is; following its anchor, and the room kept in
 * the viewer's watch history; in full screen, the chat's words float over the player as danmaku.
 */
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
    fun theRoomShowsItsAnchorAndViewersAndItsChatCarriesAnotherViewersWordAndTheViewersOwn() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("chat_room?videoId=3001&from=test")
        val root = page.window.decorView
        StartApp.shown(root, "the room's viewer count") { t -> t.any { "42" in it } }
        // the anchor's name comes in the chat's welcome too, which may show first
        StartApp.shown(root, "the anchor and title") { t -> "Night Anchor" in t.joinToString() && t.any { "Late ranked games" in it } }
        StartApp.waitFor("the room entered") { ChatRoomManagerEx.getInstance()!!.isEntered }
        sendAsAnotherViewer("good game")
        StartApp.shown(root, "the word in the chat") { t -> "good game" in t.joinToString() }

        // the viewer's own word, sent from the room's input, is kept and comes back to the chat
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("real_names").addProperty(WGAuthManager.getInstance().userId, true) }
        root.findViewById<EditText>(R.id.et_input_content).setText("nice play")
        root.findViewById<View>(R.id.btn_send).performClick()
        StartApp.waitFor("the word kept") { StartApp.stored("live_chat").get("5001").toString().contains("nice play") }
        // the input emptied once sent: the word shown is the chat's
        StartApp.shown(root, "the own word in the chat") { t ->
            root.findViewById<EditText>(R.id.et_input_content).text.isEmpty() && "nice play" in t.joinToString()
        }
    }

    @Test
    fun pausingThePagePausesItsStreamAndResumingLoadsItAgain() {
        StartApp.signInAsGuest()
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("files").addProperty("live/3001.flv", "stream") }
        val page = StartApp.openPage("chat_room?videoId=3001&from=test")
        val pagePlayer = ChatRoomActivity::class.java.getDeclaredField("player").apply { isAccessible = true }
        val player = StartApp.awaitValue("the stream playing") { (pagePlayer.get(page) as VideoPlayerApi?)?.takeIf { it.isPlaying() } }
        Instrumentation().callActivityOnPause(page)
        assertFalse(player.isPlaying())
        Instrumentation().callActivityOnResume(page)
        StartApp.awaitValue("the stream playing again") { (pagePlayer.get(page) as VideoPlayerApi?)?.takeIf { it.isPlaying() } }
    }

    @Test
    fun followingTheAnchorIsKeptAndTheRoomGoesToTheWatchHistory() {
        StartApp.signInAsGuest()
        val guest = CoreContext.getWGAuthManager().userId
        val page = StartApp.openPage("chat_room?videoId=3001&from=test")
        val root = page.window.decorView
        StartApp.shown(root, "the room") { t -> "Night Anchor" in t.joinToString() }
        // the page reports the watch half a second after it opens
        StartApp.awaitValue("the watch kept") { StartApp.stored("live_watch_history").getAsJsonArray(guest)?.any { it.asJsonObject["live_id"].asString == "3001" }?.takeIf { it } }

        root.findViewById<View>(R.id.tv_follow).performClick()
        StartApp.waitFor("the follow kept") { StartApp.stored("live_follows").getAsJsonArray(guest)?.contains(JsonPrimitive(3001L)) == true }
        StartApp.shown(root, "the button followed") { t -> page.getString(R.string.subscribed_txt) in t }
    }

    @Test
    fun aFollowInAnotherRoomLeavesThePlayersSubscribeButton() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("chat_room?videoId=3001&from=test")
        fun find(v: View): WGLiveVideoTitleView? = v as? WGLiveVideoTitleView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val title = StartApp.awaitValue("the player's title bar") { find(page.window.decorView) }
        val button = title.findViewById<TextView>(R.id.tv_sub)
        val info = title.videoBuilder.mMoreConfig["chatRoomInfo"] as ChatInfoDetail
        val (text, subscribed) = button.text.toString() to info.is_subcribe
        // another room (live 3002) is followed or unfollowed, the opposite of this room's state
        EventBus.getDefault().post(FollowEvent(3002L, !title.mIsFollow))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(text, button.text.toString())
        assertEquals(subscribed, info.is_subcribe)
    }

    @Test
    fun inFullScreenAnotherViewersWordFloatsOverThePlayer() {
        StartApp.signInAsGuest()
        val page = StartApp.openPage("chat_room?videoId=3001&from=test")
        val root = page.window.decorView
        val fullScreen = StartApp.await(root, "the player's full-screen control") {
            ArrayList<View>().also { root.findViewsWithText(it, "Full screen", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
        }!!
        StartApp.waitFor("the room entered") { ChatRoomManagerEx.getInstance()!!.isEntered }
        fullScreen.performClick()
        val player = fullScreen.parent as View
        // the player fills the screen; its danmaku starts half a second later
        StartApp.awaitValue("the player in full screen") { (player.parent?.parent as? View)?.takeIf { it.id == android.R.id.content } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        sendAsAnotherViewer("good game")
        StartApp.awaitValue("the word over the player") { "good game".takeIf { it in StartApp.texts(player) } }
    }
}

package com.tencent.wegame.livestream.chatroom

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.cache.CacheConfig
import app.log2.Logger
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.privaza.livestream.protocol.ChatRoomInfoParam
import com.tencent.privaza.livestream.protocol.GetRoomInfoProtocol
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListProtocol
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListReq
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.livestream.protocol.assembleProgramList
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.player.BaseVideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wglogin.wgauth.WGAuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The match live full screen: opened by its launcher on a live match, with the match's chat tab; a word sent from it reaches the chat. */
@RunWith(StartApp.WithBackend::class)
class FullMatchLiveTest {
    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
    }

    /** Opens the full screen for a match as its launcher does, from another page; gives it and its (shared) player. */
    private fun openFullScreen(host: Activity, chatInfo: ChatInfoDetail): Pair<FullMatchLiveActivity, VideoPlayerApi> {
        FullMatchLiveActivity.launch(host, chatInfo)
        val page = Robolectric.buildActivity(FullMatchLiveActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        return page to VideoPlayerFactory.getInstance().obtainPlayer(page, null, PlayerType2.IJK, chatInfo.live_id.toString())!!
    }

    @Test
    fun aWordSentFromTheFullScreenReachesTheMatchChatTab() {
        StartApp.signInAsGuest()
        // the viewer has passed the real-name check the chat's send asks for
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("real_names").addProperty(WGAuthManager.getInstance().userId, true) }

        // the seeded game's live match (program 702 on live 3001), from its schedule as the match page lists it
        val schedule = assembleProgramList(Logger("live", "test"), 26L, CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetMatchSeasonListProtocol::class.java).get(GetMatchSeasonListReq().apply { gameId = 26L }).execute().body()!!)
        val program = schedule.beanList.filterIsInstance<Program>().first { it.id == 702L }
        // and its room's detail, as the match page's live view asks for it
        val chatInfo = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetRoomInfoProtocol::class.java)
                .getRoomInfo(ChatRoomInfoParam().apply { live_id = program.liveId }).execute().body()!!

        // the match's chat tab enters the match's chat room and shows the two teams
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val chatTab = MatchChatRoomFragment().apply { updateProgram(program); setChatRoomInfo(chatInfo) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, chatTab).commitNow()
        StartApp.waitFor("the chat room entered") { ChatRoomManagerEx.getInstance()!!.isEntered }
        StartApp.shown(chatTab.requireView(), "the teams") { "Iron Owls" in it && "Red Wolves" in it }

        // full screen, as its launcher opens it; the player's send-danmaku control opens its input
        val player = openFullScreen(host, chatInfo).second as BaseVideoPlayer
        player.getCallback().sendDanmuClick()
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.et_input_content).setText("Go Owls")
        input.findViewById<Button>(R.id.btn_send).performClick()

        StartApp.shown(chatTab.requireView(), "the word in the chat tab") { texts -> texts.any { "Go Owls" in it } }
        assertTrue(StartApp.stored("live_chat").get("5001").toString().contains("Go Owls"))
    }

    /** A match live whose detail carries no stream addresses (live type 6) asks for them, checks the first, and plays them. */
    @Test
    fun aMatchLiveWithoutItsStreamsFetchesThemAndPlays() {
        synchronized(StartApp.backend().store) { StartApp.backend().store.`object`("files").addProperty("live/3001.flv", "stream") }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val (page, player) = openFullScreen(host, ChatInfoDetail().apply { live_id = 3001; chat_roomid = 5001; live_type = 6 })
        StartApp.waitFor("the match's stream playing") { player.isPlaying() }
        // the room's one seeded stream is the player's one definition
        assertEquals(1, (player as BaseVideoPlayer).getCallback().getVideoInfoUI()?.getDefinitionList()?.size)
        assertFalse(page.isFinishing)
    }
}

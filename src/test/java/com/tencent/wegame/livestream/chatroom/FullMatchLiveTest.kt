package com.tencent.wegame.livestream.chatroom

import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.cache.CacheConfig
import app.log2.Logger
import com.gta.free.cheats.mod.R
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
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
import com.tencent.wglogin.wgauth.WGAuthManager
import org.junit.Assert.assertTrue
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
    @Test
    fun aWordSentFromTheFullScreenReachesTheMatchChatTab() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
        StartApp.signInAsGuest()
        // the viewer has passed the real-name check the chat's send asks for
        StartApp.backend().store.`object`("real_names").addProperty(WGAuthManager.getInstance().userId, true)

        // the seeded game's live match (program 702 on live 3001), from its schedule as the match page lists it
        val schedule = assembleProgramList(Logger("live", "test"), 26L, CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetMatchSeasonListProtocol::class.java).get(GetMatchSeasonListReq().apply { gameId = 26L }).execute().body()!!)
        val program = schedule.beanList.filterIsInstance<Program>().first { it.id == 702L }
        val chatInfo = ChatInfoDetail().apply { live_id = program.liveId; chat_roomid = 5001; live_type = 1; room_name = "Late ranked games" }

        // the match's chat tab enters the match's chat room and shows the two teams
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().visible().get()
        val chatTab = MatchChatRoomFragment().apply { updateProgram(program); setChatRoomInfo(chatInfo) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, chatTab).commitNow()
        StartApp.waitFor("the chat room entered") { ChatRoomManagerEx.getInstance()!!.isEntered }
        StartApp.shown(chatTab.requireView(), "the teams") { "Iron Owls" in it && "Red Wolves" in it }

        // full screen, as its launcher opens it; the player's send-danmaku control opens its input
        FullMatchLiveActivity.launch(host, chatInfo)
        val page = Robolectric.buildActivity(FullMatchLiveActivity::class.java, shadowOf(host).nextStartedActivity).setup().visible().get()
        val player = VideoPlayerFactory.getInstance().obtainPlayer(page, null, PlayerType2.IJK, program.liveId.toString()) as BaseVideoPlayer
        player.getCallback().sendDanmuClick()
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.et_input_content).setText("Go Owls")
        input.findViewById<Button>(R.id.btn_send).performClick()

        StartApp.shown(chatTab.requireView(), "the word in the chat tab") { texts -> texts.any { "Go Owls" in it } }
        assertTrue(StartApp.backend().store.`object`("live_chat").get("5001").toString().contains("Go Owls"))
    }
}

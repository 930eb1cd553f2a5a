/*
 * Checks the match schedule's logic on real backend data. The game list and a game's season list
 * are fetched directly through their protocols. selectDefaultGame picks the game to show.
 * assembleProgramList turns the season data into one flat list of season headers and programs,
 * plus a count of programs per day. After a program is subscribed through
 * setMatchProgramFollowState, the schedule is fetched and built again, so hasFollow reflects what
 * the backend kept.
 */
package com.tencent.wegame.livestream

import app.cache.CacheConfig
import app.log2.Logger
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.livestream.home.item.LOLSeasonHeaderBean
import com.tencent.privaza.livestream.protocol.GetMatchGameListProtocol
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListProtocol
import com.tencent.privaza.livestream.protocol.GetMatchSeasonListReq
import com.tencent.privaza.livestream.protocol.Program
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.livestream.protocol.MatchProgramFollowRsp
import com.tencent.wegame.livestream.protocol.assembleProgramList
import com.tencent.wegame.livestream.protocol.selectDefaultGame
import com.tencent.wegame.livestream.protocol.setMatchProgramFollowState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The match schedule: the game chosen, its programs from today on under their season headers, subscribing. */
@RunWith(StartApp.WithBackend::class)
class MatchScheduleTest {
    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
    }

    /**
     * The season list is fetched synchronously and passed straight into assembleProgramList, so
     * every call gets fresh backend state.
     */
    private fun schedule(gameId: Long) = assembleProgramList(Logger("live", "test"), gameId,
            CoreContext.getRetrofit(ServiceType.PROFILE).create(GetMatchSeasonListProtocol::class.java)
                    .get(GetMatchSeasonListReq().apply { this.gameId = gameId }).execute().body()!!)

    @Test
    fun scheduleListsTodayOnwardUnderSeasonHeadersAndKeepsSubscriptions() {
        val games = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetMatchGameListProtocol::class.java).get().execute().body()!!
        // Asked with game 7, the selection comes back as game 26 with changed set, telling the
        // caller the shown game differs from the one passed in.
        val selection = selectDefaultGame(7L, games)
        assertEquals(26L, selection.selectedGame!!.id)
        assertTrue(selection.changed)

        val result = schedule(26L)
        // yesterday's finished match is dropped; each day's season header goes before its programs
        assertEquals(listOf("header", 702L, "header", 703L), result.beanList.map { (it as? Program)?.id ?: "header" })
        val header = result.beanList[0] as LOLSeasonHeaderBean
        assertEquals("Spring Split" to "2026", header.title to header.year)
        // Each day in dayMatchCountBook holds one program.
        assertEquals(listOf(1, 1), result.dayMatchCountBook.values.map { it.dateProgramCount })
        val upcoming = result.beanList[3] as Program
        assertEquals(listOf("Blue Herons", "Iron Owls"), upcoming.teamList.map { it.name })

        // -1 is never a callback code, so it marks that no answer has come yet.
        var status = -1
        // Subscribes to program 703; the callback's first argument is the result code, 0 on
        // success.
        setMatchProgramFollowState("test", 703L, 71L, true, DataLoader.Callback2<MatchProgramFollowRsp> { code, _, _ -> status = code })
        StartApp.waitFor("the follow's answer") { status != -1 }
        assertEquals(0, status)
        // Only the subscribed program, 703, comes back with hasFollow set.
        assertEquals(listOf(false, true), schedule(26L).beanList.filterIsInstance<Program>().map { it.hasFollow })
    }
}

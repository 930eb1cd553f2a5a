package com.tencent.privaza.livestream

import app.cache.CacheConfig
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.livestream.protocol.LiveTabPageLoader
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.LiveBean
import lib.common.list.adapter.core.DsContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The tag detail page (host live_tag_detail) with a tag's live rooms; a game tab's rooms as its loader (LiveTabPageLoader) fills them. */
@RunWith(StartApp.WithBackend::class)
class LiveTagListTest {
    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
    }

    private fun load(vararg params: Pair<String, Any?>): DataLoader.LoadResult {
        val data = mapOf(*params, "total_live_beans" to LinkedHashSet<Long>())
        var loaded: DataLoader.LoadResult? = null
        LiveTabPageLoader().load(object : DsContext {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getData(key: String): T? = data[key] as T?
        }, true, false, null, DataLoader.Callback2 { code, _, result -> assertEquals(0, code); loaded = result })
        StartApp.waitFor("the page") { loaded != null }
        return loaded!!
    }

    @Test
    fun theTagDetailPageListsTheTabsRoomsOfItsTagOnly() {
        // the game tab's rooms of one tag (the seed tags room 3002 "replay"), under the tag's name
        val page = StartApp.openPage("live_tag_detail?tab_id=3_26&tag_id=replay&tag_name=Replays")
        val texts = StartApp.shown(page.window.decorView, "the tag's rooms") { it.containsAll(listOf("Replays", "League replays")) }
        assertFalse(texts.toString(), "Late ranked games" in texts)
    }

    @Test
    fun aTabShortOfRoomsIsFilledFromItsCandidateTab() {
        // without a tag, a tab short of rooms (here none of its own) is filled from its candidate tab
        val tab = load(Property.tab_id.name to "3_2", Property.tab_name.name to "Shooter", Property.candidate_tab_id.name to "1_1")
        assertEquals(listOf(3001L, 3002L), tab.items.map { (it as LiveBean).liveId })
    }

    @Test
    fun aTabFilledFromItsCandidateTabListsEachRoomOnce() {
        // the game tab's rooms are on its candidate tab too: each room is listed once
        val tab = load(Property.tab_id.name to "3_26", Property.tab_name.name to "Arena", Property.candidate_tab_id.name to "1_1")
        assertEquals(listOf(3001L, 3002L), tab.items.map { (it as? LiveBean)?.liveId })
    }
}

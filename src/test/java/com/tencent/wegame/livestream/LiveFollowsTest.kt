package com.tencent.wegame.livestream

import app.cache.CacheConfig
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.livestream.attention.AttentionCallback
import com.tencent.privaza.livestream.attention.AttentionPageLoader
import com.tencent.privaza.livestream.chatroom.LivePushListLoader
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.livestream.protocol.PushLiveInfo
import lib.common.list.adapter.core.DsContext
import com.tencent.privaza.livestream.protocol.AttentionOptParam
import com.tencent.privaza.livestream.protocol.AttentionOptProtocol
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionResult
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Following a room's anchor, as the room's follow button asks, the follows page's list, and the live push settings' list. */
@RunWith(StartApp.WithBackend::class)
class LiveFollowsTest {
    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
    }

    private fun follow(liveId: String, follow: Boolean) = assertEquals(0,
            CoreContext.getRetrofit(ServiceType.PROFILE).create(AttentionOptProtocol::class.java)
                    .set(AttentionOptParam(liveId).opt(follow)).execute().body()!!.result)

    private fun followsPage(): RecommendOrAttentionResult {
        var page: RecommendOrAttentionResult? = null
        val loader = AttentionPageLoader(object : AttentionCallback {
            override fun onLoadFailed() = throw AssertionError("follows list failed")
            override fun onLoadSucceeded(result: RecommendOrAttentionResult) { page = result }
        })
        loader.reset()
        StartApp.waitFor("the list") { page != null }
        assertFalse(loader.hasMore())
        return page!!
    }

    @Test
    fun followedAnchorsListWithTheOnesOnAirCountedAndUnfollowingRemovesThem() {
        follow("3002", true)
        follow("3001", true)
        val page = followsPage()
        assertEquals(listOf(3001L, 3002L), page.followed_lists!!.map { it.live_id }.sorted())
        assertEquals(1 to 2, page.living_count to page.total)
        assertEquals("Night Anchor", page.followed_lists!!.first { it.is_opened == 1 }.owner_name)

        follow("3001", false)
        val after = followsPage()
        assertEquals(listOf(3002L), after.followed_lists!!.map { it.live_id })
        assertEquals(listOf(3001L), after.reco_lists!!.map { it.live_id })
    }

    @Test
    fun pushSettingsListTheFollowedRoomsEachWithItsPushSwitch() {
        follow("3001", true)
        follow("3002", true)
        var loaded: DataLoader.LoadResult? = null
        LivePushListLoader().load(object : DsContext {
            override fun <T> getData(key: String): T? = null
        }, true, false, null, DataLoader.Callback2 { _, _, result -> loaded = result })
        StartApp.waitFor("the list") { loaded != null }
        @Suppress("UNCHECKED_CAST")
        val rooms = loaded!!.items as List<PushLiveInfo>
        assertEquals(listOf(3001L to 0, 3002L to 0), rooms.map { it.live_id to it.close_xinge }.sortedBy { it.first })
        assertFalse(loaded!!.hasMore)
    }
}

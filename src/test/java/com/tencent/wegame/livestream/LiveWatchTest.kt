package com.tencent.wegame.livestream

import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.livestream.UrlChecker
import com.tencent.privaza.livestream.chatroom.WatchHistoryLoader
import com.tencent.privaza.livestream.protocol.ReportWatchLiveParam
import com.tencent.privaza.livestream.protocol.ReportWatchLiveProtocol
import com.tencent.privaza.livestream.protocol.Watch
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.common.opensdk.HookResult
import lib.common.list.adapter.core.DsContext
import app.cache.CacheConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/** Watch history kept and listed back through the app's loader; the push link into a room that is off air; the stream check. */
@RunWith(StartApp.WithBackend::class)
class LiveWatchTest {
    /** What CoreApplication sets up first: the context holder and the request cache. */
    @Before
    fun startApp() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        CacheConfig.init(app, File(app.cacheDir, "cacheData2"), 1024 * 1024, 1)
    }

    private fun <T> await(done: () -> T?): T {
        var value: T? = null
        StartApp.waitFor("the answer") { done()?.also { value = it } != null }
        return value!!
    }

    @Test
    fun watchHistoryListsTheRoomsEnteredNewestFirst() {
        val report = CoreContext.getRetrofit(ServiceType.PROFILE).create(ReportWatchLiveProtocol::class.java)
        for (liveId in listOf("3002", "3001", "3002")) {
            assertEquals(0, report.report(ReportWatchLiveParam(listOf(liveId))).execute().body()!!.result)
        }

        var loaded: DataLoader.LoadResult? = null
        var code = -99
        WatchHistoryLoader().load(object : DsContext {
            override fun <T> getData(key: String): T? = null
        }, true, false, null, DataLoader.Callback2 { c, _, result -> code = c; loaded = result })
        val page = await { loaded }

        assertEquals(0, code)
        @Suppress("UNCHECKED_CAST")
        val watches = page.items as List<Watch>
        assertEquals(listOf(3002, 3001), watches.map { it.live_info.live_id })
        assertEquals("Match Caster", watches[0].live_info.owner_name)
        assertFalse(page.hasMore)
        assertEquals(2L, page.data)
    }

    @Test
    fun pushLinkIntoARoomOffAirOpensTheLiveTabInstead() {
        val app = RuntimeEnvironment.getApplication()
        val scheme = app.getString(R.string.app_page_scheme)
        fun hook(url: String): String {
            var out: HookResult? = null
            suspend { ChatRoomJumpHook().onHook(HookResult(app, url, 0)) }
                .startCoroutine(Continuation(EmptyCoroutineContext) { out = it.getOrThrow() })
            return await { out }.url
        }

        val offAir = "$scheme://chat_room?videoId=3002&from=xg"
        val onAir = "$scheme://chat_room?videoId=3001&from=xg"
        val notFromPush = "$scheme://chat_room?videoId=3002"
        assertEquals("$scheme://wg_homepage/live_page", hook(offAir))
        assertEquals(onAir, hook(onAir))
        assertEquals(notFromPush, hook(notFromPush))
    }

    @Test
    fun tabDetailLinkKeepsATagOfTheTabAndOpensTheTagDetailForAnother() {
        val app = RuntimeEnvironment.getApplication()
        val scheme = app.getString(R.string.app_page_scheme)
        fun hook(url: String): String {
            var out: HookResult? = null
            suspend { com.tencent.privaza.livestream.LiveTabDetailJumpHook().onHook(HookResult(app, url, 0)) }
                .startCoroutine(Continuation(EmptyCoroutineContext) { out = it.getOrThrow() })
            return await { out }.url
        }

        val label = "$scheme://live_tab_detail?tab_id=3_26&tag_id=l1"
        val hero = "$scheme://live_tab_detail?tab_id=3_26&tag_id=h8"
        assertEquals(label, hook(label))
        assertEquals(hero, hook(hero))
        assertEquals("$scheme://live_tag_detail?tab_id=3_26&tag_id=h9", hook("$scheme://live_tab_detail?tab_id=3_26&tag_id=h9"))
    }

    @Test
    fun streamCheckRejectsMissingStreamsAndUnreachableHosts() {
        fun check(url: String): Boolean {
            var valid: Boolean? = null
            UrlChecker.requestBoolean(url, DataLoader.Callback2 { _, _, ok -> valid = ok })
            return await { valid }
        }
        val server = System.getProperty("app.server.url")
        assertEquals(true, check(server + "mwg_live_svr/get_live_open_status"))
        assertEquals(false, check(server + "no/such/stream.flv"))
        assertEquals(false, check("http://127.0.0.1:1/stream.flv"))
    }
}
